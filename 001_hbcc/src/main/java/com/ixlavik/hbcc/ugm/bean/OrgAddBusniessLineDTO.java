/*
 * Groups the inputs for registering an organization on a business line: organization id,
 * certificate id, encoded key and the nested extended attributes. validate() checks the required
 * values and throws on the first one missing, and toString renders every field.
 */
package com.ixlavik.hbcc.ugm.bean;

import com.ixlavik.hbcc.common.exception.BusinessLineException;
import com.ixlavik.hbcc.common.utils.StringUtil;

import java.io.Serializable;

/**
 * 用户注册业务线数据对象
 */
public class OrgAddBusniessLineDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 组织ID */
	private String orgId;

	/** 用户在业务线上注册的扩展属性 */
	private ExtAttributeDTO extAttribute;

	private String cerId;
	private String encodedKey;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public ExtAttributeDTO getExtAttribute() {
		return extAttribute;
	}

	public void setExtAttribute(ExtAttributeDTO extAttribute) {
		this.extAttribute = extAttribute;
	}

	public String getCerId() {
		return cerId;
	}

	public void setCerId(String cerId) {
		this.cerId = cerId;
	}

	public String getEncodedKey() {
		return encodedKey;
	}

	public void setEncodedKey(String encodedKey) {
		this.encodedKey = encodedKey;
	}

	/**
	 * Returns true or throws, never false. Checks run in the order written, so with orgId and
	 * cerId both empty only the orgId message appears. extAttribute is tested for null before its
	 * businessLine is read, which keeps that read from throwing NullPointerException; orgRole and
	 * blExtendAttributes are not checked.
	 */
	public boolean validate() throws BusinessLineException {
		if (StringUtil.isEmpty(orgId)) {
			// Each message joins the field name and "null" with U+3000, an ideographic space, not
			// an ASCII space, so text that matches these messages must use that character.
			throw new BusinessLineException("orgId is\u3000null");
		}
		if (StringUtil.isEmpty(cerId)) {
			throw new BusinessLineException("cerId is\u3000null");
		}
		if (StringUtil.isEmpty(encodedKey)) {
			throw new BusinessLineException("encodedKey is\u3000null");
		}
		if (extAttribute == null) {
			throw new BusinessLineException("extAttribute is\u3000null");
		}
		if (StringUtil.isEmpty(extAttribute.getBusinessLine())) {
			throw new BusinessLineException("extAttribute.businessLine is\u3000null");
		}
		return true;
	}

	@Override
	public String toString() {
		// ExtAttributeDTO declares no toString, so that part prints the Object default of class
		// name and hash code.
		return "OrgAddBusniessLineDTO [orgId=" + orgId + ", extAttribute="
				+ extAttribute + ", cerId=" + cerId + ", encodedKey="
				+ encodedKey + "]";
	}

}
