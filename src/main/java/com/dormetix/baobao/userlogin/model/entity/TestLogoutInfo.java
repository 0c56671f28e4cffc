package com.dormetix.baobao.userlogin.model.entity;

/**
 * Report sent when a screen has to drop the session: where it happened and whose phone it was.
 */
public class TestLogoutInfo {
    private String methName;
    private String mobile;

    public void setMethName(String methName) {
        this.methName = methName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
