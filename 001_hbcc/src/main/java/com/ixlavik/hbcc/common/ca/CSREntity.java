/*
 * Holds the distinguished-name fields and application details for a certificate request, and
 * converts between those fields and DN strings. The String constructor parses a DN into C, O, OU,
 * L and CN. getIssuerOrSubject and getDNIndentity write the fields back out, each in its own order
 * and format. HBCCCACertificateHelper reads the same name fields to build a BouncyCastle name, and
 * HBCCClientCertificateProvider reads effectiveYears, so both depend on these values being set
 * first.
 */
package com.ixlavik.hbcc.common.ca;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixlavik.hbcc.common.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CSREntity {
	private String id;
	private String countryCode; // 国家代码
	private String organization; // 单位名称
	private String localityName; // 位置
	private String commonName;// 个人姓名 用户名
	private String emailAddress;// 邮箱
	private String organizationalUnitName;// 单位名称
	/**
	 * Fractional values are allowed; HBCCClientCertificateProvider rejects zero or less and turns
	 * this into milliseconds.
	 */
	private double effectiveYears;// 有效期年限
	private String signature;
	private String signatureAlg;// 签名算法
	private boolean valid;// 密钥对是否以及生成

	private String caType;// ECaType
	private String applicantFrom;
	private String applicantContcat;
	private long applicantDate;
	private String status;// ECerStatus.valueof
	private String desc;
	/**
	 * Field-level JsonIgnore makes Jackson drop the issuer property when reading and writing JSON,
	 * though the getter and setter still work in code.
	 */
	@JsonIgnore
	private String issuer;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCaType() {
		return caType;
	}

	public void setCaType(String caType) {
		this.caType = caType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public long getApplicantDate() {
		return applicantDate;
	}

	public void setApplicantDate(long applicantDate) {
		this.applicantDate = applicantDate;
	}

	public String getApplicantFrom() {
		return applicantFrom;
	}

	public void setApplicantFrom(String applicantFrom) {
		this.applicantFrom = applicantFrom;
	}

	public String getApplicantContcat() {
		return applicantContcat;
	}

	public void setApplicantContcat(String applicantContcat) {
		this.applicantContcat = applicantContcat;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignatureAlg() {
		return signatureAlg;
	}

	public void setSignatureAlg(String signatureAlg) {
		this.signatureAlg = signatureAlg;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public double getEffectiveYears() {
		return effectiveYears;
	}

	public void setEffectiveYears(double effectiveYears) {
		this.effectiveYears = effectiveYears;
	}

	public String getOrganizationalUnitName() {
		return organizationalUnitName;
	}

	public void setOrganizationalUnitName(String organizationalUnitName) {
		this.organizationalUnitName = organizationalUnitName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getLocalityName() {
		return localityName;
	}

	public void setLocalityName(String localityName) {
		this.localityName = localityName;
	}

	/**
	 * 个人姓名 用户名
	 * @return
	 */
	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	@JsonIgnore
	public String getIssuerOrSubject() {
		// Writes fields in the order C, O, OU, L, CN with no spaces; unset fields print as "null",
		// so with only CN=node1 set the result is "C=null,O=null,OU=null,L=null,CN=node1".
		return "C=" + countryCode + ",O=" + organization + ",OU="
				+ organizationalUnitName + ",L=" + localityName
				+ ",CN=" + commonName;
	}

	public CSREntity() {
	}

	/**
	 * Group 1 is the attribute key and group 2 every character up to the next comma; leading
	 * spaces are skipped but trailing ones stay, so "CN=node1 , O=Org" gives "node1 " and "Org".
	 */
	private static Pattern cadnPattern = Pattern
			.compile("\\s*(C|ST|L|O|OU|CN)\\s*=\\s*(((?!,).)*)");

	public CSREntity(String DNString) {
		super();
		// A null or empty DN leaves every field null.
		if (!StringUtil.isEmpty(DNString)) {
			Matcher matcher = cadnPattern.matcher(DNString);
			// Each pair is applied in turn, so a repeated key keeps its last value; ST is matched
			// but dropped, and emailAddress is never filled from a DN.
			while (matcher.find()) {
				if (matcher.group(1).equalsIgnoreCase("C")) {
					this.countryCode = matcher.group(2);
				} else if (matcher.group(1).equalsIgnoreCase("CN")) {
					this.commonName = matcher.group(2);
				} else if (matcher.group(1).equalsIgnoreCase("O")) {
					this.organization = matcher.group(2);
				} else if (matcher.group(1).equalsIgnoreCase("OU")) {
					this.organizationalUnitName = matcher.group(2);
				} else if (matcher.group(1).equalsIgnoreCase("L")) {
					this.localityName = matcher.group(2);
				}
			}
		}

	}

	/**
	 * @return String 由CN、O、C、OU组成的DN字符串
	 */
	@JsonIgnore
	public String getDNIndentity() {
		// Order is CN, O, C, OU, with ", " after every entry including the last and no locality,
		// e.g. "CN=node1, O=Org, C=US, OU=null, ".
		StringBuffer sb = new StringBuffer();
		sb.append("CN=").append(this.getCommonName()).append(", ");
		sb.append("O=").append(this.getOrganization()).append(", ");
		sb.append("C=").append(this.getCountryCode()).append(", ");
		sb.append("OU=").append(this.getOrganizationalUnitName()).append(", ");
		return sb.toString();
	}

	public static String simpleDN(String fullDNString) {
		// Reduces a DN string to the getDNIndentity form, so two DNs that differ only in L, ST,
		// email or attribute order give the same result.
		return new CSREntity(fullDNString).getDNIndentity();
	}

	@Override
	public String toString() {
		return "CSREntity [id=" + id + ", countryCode=" + countryCode
				+ ", organization=" + organization + ", localityName="
				+ localityName + ", commonName=" + commonName
				+ ", emailAddress=" + emailAddress
				+ ", organizationalUnitName=" + organizationalUnitName
				+ ", effectiveYears=" + effectiveYears + ", signature="
				+ signature + ", signatureAlg=" + signatureAlg + ", valid="
				+ valid + ", caType=" + caType + ", applicantFrom="
				+ applicantFrom + ", applicantContcat=" + applicantContcat
				+ ", applicantDate=" + applicantDate + ", status=" + status
				+ ", desc=" + desc + ", issuer=" + issuer + "]";
	}

}
