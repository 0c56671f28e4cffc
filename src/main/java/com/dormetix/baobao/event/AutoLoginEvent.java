package com.dormetix.baobao.event;

/**
 * Posted after a password reset so the login screen can sign in with the new credentials.
 */
public class AutoLoginEvent {
    private final boolean autoLogin;
    private final String phone;
    private final String passWd;

    public AutoLoginEvent(boolean autoLogin, String phone, String passWd) {
        this.autoLogin = autoLogin;
        this.phone = phone;
        this.passWd = passWd;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassWd() {
        return passWd;
    }
}
