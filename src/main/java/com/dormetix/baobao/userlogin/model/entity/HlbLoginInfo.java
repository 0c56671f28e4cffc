/*
 * Setter-only body shared by login and register; each call sets only the fields it needs and the
 * rest stay null. Values are stored without checks.
 */
package com.dormetix.baobao.userlogin.model.entity;

/**
 * Request body of the HLB login and register calls.
 */
public class HlbLoginInfo {
    private String mobile;
    private String password;
    private String verifyCode;
    private String recommendAgentMobile;
    private String typeCode;
    private String countryCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setRecommendAgentMobile(String recommendAgentMobile) {
        this.recommendAgentMobile = recommendAgentMobile;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
