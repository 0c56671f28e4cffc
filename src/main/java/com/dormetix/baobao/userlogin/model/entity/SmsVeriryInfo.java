/*
 * Holds a phone number, SMS template id and code, all set by its only constructor. There is no
 * no-argument constructor, so code that creates it directly must supply all three values, though
 * the setters can change them afterwards.
 */
package com.dormetix.baobao.userlogin.model.entity;

public class SmsVeriryInfo {
    public SmsVeriryInfo(String phoneNumber, int smsTemplateId, String code) {
        this.phoneNumber = phoneNumber;
        this.smsTemplateId = smsTemplateId;
        this.code = code;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getSmsTemplateId() {
        return smsTemplateId;
    }

    public void setSmsTemplateId(int smsTemplateId) {
        this.smsTemplateId = smsTemplateId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String phoneNumber;
    private int smsTemplateId;
    private String code;
}
