/*
 * Holds one certificate's subject details and validity period, as read from one spreadsheet row.
 * It is a plain mutable bean with no checks, so strings stay null until set and effectiveYears
 * defaults to 0.
 */
package com.ixlavik.hbcc.cert.entity;

/**
 * xls中的一行证书信息
 */
public class Entity {

    /**
     * FileUtil fills every string field with trimmed cell text, so a blank cell gives an empty
     * string rather than null.
     */
    private String commonName;
    private String countryCode;
    private String companyName;
    private String orgName;
    private String localtion;
    private String email;
    private String businessCategory;
    /**
     * 有效期年限，可为小数
     */
    private double effectiveYears;

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getLocaltion() {
        return localtion;
    }

    public void setLocaltion(String localtion) {
        this.localtion = localtion;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public double getEffectiveYears() {
        return effectiveYears;
    }

    public void setEffectiveYears(double effectiveYears) {
        this.effectiveYears = effectiveYears;
    }

    @Override
    public String toString() {
        // Prints every field, with unset strings shown as null.
        return "Entity [commonName=" + commonName + ", countryCode=" + countryCode + ", companyName=" + companyName
                + ", orgName=" + orgName + ", localtion=" + localtion + ", email=" + email + ", businessCategory="
                + businessCategory + ", effectiveYears=" + effectiveYears + "]";
    }
}
