/*
 * Read-mostly account holder: most fields arrive by deserialization, while headUrl, address and
 * hlbWalletInfo also have setters so the app can fill them after the fetch. toJsonString turns the
 * whole object, wallet included, into JSON.
 */
package com.dormetix.baobao.userlogin.model.entity;

import com.google.gson.Gson;

/**
 * The HLB account of the logged-in agent (mine/center). address and headUrl are filled in by the
 * app after the fetch; hlbWalletInfo is attached from the wallet call.
 */
public class HlbUserInfo {
    private String userId;
    private String agentName;
    private String mobile;
    private String email;
    private String headUrl;
    private String attachmentId;
    private String realNameCertificationFlag;
    private String address;
    private HlbWalletInfo hlbWalletInfo;

    public String getUserId() {
        return userId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getRealNameCertificationFlag() {
        return realNameCertificationFlag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public HlbWalletInfo getHlbWalletInfo() {
        return hlbWalletInfo;
    }

    public void setHlbWalletInfo(HlbWalletInfo hlbWalletInfo) {
        this.hlbWalletInfo = hlbWalletInfo;
    }

    public String toJsonString() {
        // Builds a new Gson on each call; with Gson's defaults null fields are left out of the
        // output.
        return new Gson().toJson(this);
    }
}
