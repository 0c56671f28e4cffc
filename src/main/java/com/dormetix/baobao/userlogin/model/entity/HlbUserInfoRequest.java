/*
 * Mutable bean of seven string fields that `toJsonString` turns into JSON through Gson. With no
 * `@SerializedName` annotations, the JSON keys are the field names, so renaming a field changes
 * the key.
 */
package com.dormetix.baobao.userlogin.model.entity;

import com.google.gson.Gson;

public class HlbUserInfoRequest {
    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    private String areaCode;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    private String currencyCode;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String email;

    public String getHeadAttachId() {
        return headAttachId;
    }

    public void setHeadAttachId(String headAttachId) {
        this.headAttachId = headAttachId;
    }

    private String headAttachId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String mobile;

    public String getPractitionerYear() {
        return practitionerYear;
    }

    public void setPractitionerYear(String practitionerYear) {
        this.practitionerYear = practitionerYear;
    }

    /**
     * Kept as a `String`, so it is written as a JSON string, not a number.
     */
    private String practitionerYear;

    public String getQrCodeAttachId() {
        return qrCodeAttachId;
    }

    public void setQrCodeAttachId(String qrCodeAttachId) {
        this.qrCodeAttachId = qrCodeAttachId;
    }

    private String qrCodeAttachId;

    /**
     * A default `Gson` is built on every call, and by default it leaves out null fields, so any
     * property never set is absent from the output. For example, with only `mobile` set, the
     * result holds just that one key.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
