package com.dormetix.baobao.userlogin.model.entity;

/**
 * JSON body of the OAuth token request: the same three values UserService.login sends as form
 * fields.
 */
public class LoginInfo {
    private final String username;
    private final String code;
    private final String password;

    public LoginInfo(String username, String code, String password) {
        this.username = username;
        this.code = code;
        this.password = password;
    }
}
