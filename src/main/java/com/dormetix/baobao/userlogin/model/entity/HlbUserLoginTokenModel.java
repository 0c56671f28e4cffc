package com.dormetix.baobao.userlogin.model.entity;

/**
 * Tokens returned by the HLB login: accessToken for the HLB API, limaToken for the market API;
 * expiresIn is in seconds.
 */
public class HlbUserLoginTokenModel {
    private String accessToken;
    private String limaToken;
    private String refreshToken;
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getLimaToken() {
        return limaToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
