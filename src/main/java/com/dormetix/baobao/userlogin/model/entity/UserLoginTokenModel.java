package com.dormetix.baobao.userlogin.model.entity;

/**
 * OAuth token answer. code and message are set when the server refuses the login.
 */
public class UserLoginTokenModel {
    private String access_token;
    private String refresh_token;
    private long expires_in;
    private String code;
    private String message;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
