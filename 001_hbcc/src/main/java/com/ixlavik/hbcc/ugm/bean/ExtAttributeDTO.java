/*
 * Carries one business line's identifier, the organization's role list on that line and a
 * free-form attribute map, all set and read through plain accessors with no checks.
 */
package com.ixlavik.hbcc.ugm.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 用户在业务线上注册的扩展属性
 */
public class ExtAttributeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 业务线标识 */
	private String businessLine;
	/** 业务线角色 */
	private List<String> orgRole;

	/** 业务线扩展属性 */
	private Map<String, Object> blExtendAttributes;

	public String getBusinessLine() {
		return businessLine;
	}

	public void setBusinessLine(String businessLine) {
		this.businessLine = businessLine;
	}

	public List<String> getOrgRole() {
		return orgRole;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list show through this
	 * object.
	 */
	public void setOrgRole(List<String> orgRole) {
		this.orgRole = orgRole;
	}

	public Map<String, Object> getBlExtendAttributes() {
		return blExtendAttributes;
	}

	public void setBlExtendAttributes(Map<String, Object> blExtendAttributes) {
		this.blExtendAttributes = blExtendAttributes;
	}
}
