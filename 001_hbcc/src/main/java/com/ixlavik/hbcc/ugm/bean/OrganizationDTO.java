/*
 * Describes one organization or user record: identity and parent link, registration and contact
 * details, certificate and safe-box ids, and its business line with roles and extended attributes.
 * Every accessor is a plain field read or write except getFid, which falls back to id when no
 * parent is stored. Nothing here checks formats or ties fields to each other.
 */
package com.ixlavik.hbcc.ugm.bean;

import com.ixlavik.hbcc.common.annoation.JiangshiCache;
import com.ixlavik.hbcc.common.utils.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JiangshiCache(cacheName = "HBCC_CACHE_ORGANIZATIONDTO", cacheItem = "HBCC_ITEM_ORGANIZATIONDTO")
public class OrganizationDTO implements Serializable {

    /**
     * Fixed at 1L, so Java serialization does not reject a stream written with a different field
     * set of this class; fields absent from the stream come back as null or false.
     */
    private static final long serialVersionUID = 1L;

	/** 用户/主键ID */
	private String id;
	
	/** 父组织/父主键ID */
	private String fid;

	/** 组织/用户名称*/
	private String orgName;
	
	/** 组织/用户代码(统一社会信用体系代码)*/
	private String orgCode;

	/** 法人Id/委托人Id */
	private String delegateOrg;

	/** 法人数字证书/委托人数字证书 */
	private String orgCert;


	/** 机构类型 */
	private String orgType;

	/** 创建用户手机号 */
	private String managerPhone;

	/** 用户邮箱 */
	private String orgMail;

	/** 行业 */
	private String industry;

	/** 区域 */
	private String area;

	/** 企业标志 */
	private String companyFlag;

	/** 企业名称 */
	private String companyName;

	/** 机构状态 */
	private String orgStatus;

	/** 公司地址 */
	private String orgAddress;

	/** 企业邮编 */
	private String orgPostNo;

	/** 传真号码 */
	private String faxNum;


	/** 数字证书Id */
    private String cerId;

    /** 保险箱Id*/
    private String safeBoxId;

    /** 该用户已注册的业务线 */
    private String businessLine;
    
    /** 用户在业务线上注册的业务角色 */
    private List<String> orgRole;

    /** 业务线扩展属性 */
    private Map<String, Object> blExtendAttributes;

    /** 机构的级别 */
    private String orgLevel;
    
    /** 云令牌*/
    private String cloudToken;
    
    /** 实体类型 true表示实体，false表示虚拟机构 */
    private boolean physical;

    
    /** 机构管理员 **/
    private String orgAdmin;
    
	/** 企业登记时间 **/
	private Long registrationTime;
	

	public String getOrgAdmin() {
		return orgAdmin;
	}

	public void setOrgAdmin(String orgAdmin) {
		this.orgAdmin = orgAdmin;
	}

	/**
	 * Returns false until setPhysical(true) is called, because a primitive boolean field starts
	 * false; by the field's own rule a new DTO therefore counts as virtual.
	 */
	public boolean isPhysical() {
		return physical;
	}

	public void setPhysical(boolean physical) {
		this.physical = physical;
	}

	public String getCloudToken() {
		return cloudToken;
	}

	public void setCloudToken(String cloudToken) {
		this.cloudToken = cloudToken;
	}

	public String getId() {
        return id;
    }

    /**
     * Also sets the fallback parent value: whenever fid is empty, changing id here changes what
     * getFid returns.
     */
    public void setId(String id) {
        this.id = id;
    }

    /** 父ID为空时返回自身ID */
    public String getFid() {
        // Example: with id "O1" and fid null or empty by StringUtil.isEmpty, this returns "O1";
        // with fid "P9" it returns "P9"; with both unset it returns null. Because of the fallback,
        // callers cannot tell a missing parent from a parent set equal to id.
        if (StringUtil.isEmpty(fid)) {
            return id;
        }
        return fid;
    }

    /**
     * Stores the value unchanged; an empty string still makes getFid fall back to id, so the
     * parent cannot be cleared to an empty result.
     */
    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getDelegateOrg() {
        return delegateOrg;
    }

    public void setDelegateOrg(String delegateOrg) {
        this.delegateOrg = delegateOrg;
    }

    public String getOrgCert() {
        return orgCert;
    }

    public void setOrgCert(String orgCert) {
        this.orgCert = orgCert;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getOrgMail() {
        return orgMail;
    }

    public void setOrgMail(String orgMail) {
        this.orgMail = orgMail;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOrgStatus() {
        return orgStatus;
    }

    public void setOrgStatus(String orgStatus) {
        this.orgStatus = orgStatus;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public String getOrgPostNo() {
        return orgPostNo;
    }

    public void setOrgPostNo(String orgPostNo) {
        this.orgPostNo = orgPostNo;
    }

    public String getFaxNum() {
        return faxNum;
    }

    public void setFaxNum(String faxNum) {
        this.faxNum = faxNum;
    }

    public String getCerId() {
        return cerId;
    }

    public void setCerId(String cerId) {
        this.cerId = cerId;
    }

    public String getSafeBoxId() {
        return safeBoxId;
    }

    public void setSafeBoxId(String safeBoxId) {
        this.safeBoxId = safeBoxId;
    }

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
	 * Keeps the caller's list reference, so later edits to that list show through this DTO, and a
	 * null list stays null.
	 */
	public void setOrgRole(List<String> orgRole) {
		this.orgRole = orgRole;
	}

	public Map<String, Object> getBlExtendAttributes() {
		return blExtendAttributes;
	}

	/**
	 * Values are typed Object, so readers must know each key's value type and cast it; the map
	 * reference is kept as given.
	 */
	public void setBlExtendAttributes(Map<String, Object> blExtendAttributes) {
		this.blExtendAttributes = blExtendAttributes;
	}

    public String getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(String orgLevel) {
        this.orgLevel = orgLevel;
    }

    public String getCompanyFlag() {
        return companyFlag;
    }

    public void setCompanyFlag(String companyFlag) {
        this.companyFlag = companyFlag;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

	/**
	 * Boxed Long, so it is null until a registration time is set; unboxing that null into a long
	 * throws NullPointerException.
	 */
	public Long getRegistrationTime() {
		return registrationTime;
	}

	public void setRegistrationTime(Long registrationTime) {
		this.registrationTime = registrationTime;
	}

}
