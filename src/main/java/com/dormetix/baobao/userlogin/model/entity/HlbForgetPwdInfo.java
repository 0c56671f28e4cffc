/*
 * Setter-only body: values are kept as given, with no format or match checks between password and
 * rePassword, so callers validate first.
 */
package com.dormetix.baobao.userlogin.model.entity;

/**
 * Request body of the forgotten-password reset.
 */
public class HlbForgetPwdInfo {
    private String mobile;
    private String verifyCode;
    private String password;
    private String rePassword;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRePassword(String rePassword) {
        this.rePassword = rePassword;
    }
}
