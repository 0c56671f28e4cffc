/*
 * Mutable holder for a phone number, an SMS template id and a user source type. The template id is
 * a primitive `int`, so it reads as 0, not null, until set.
 */
package com.dormetix.baobao.userlogin.model.entity;

public class SmsInfo {

    private String phoneNumber;
    private int smsTemplateId;
    private String userSourceType;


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

    public String getUserSourceType() {
        return userSourceType;
    }

    public void setUserSourceType(String userSourceType) {
        this.userSourceType = userSourceType;
    }
}
