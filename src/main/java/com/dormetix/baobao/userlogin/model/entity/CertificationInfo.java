package com.dormetix.baobao.userlogin.model.entity;

/**
 * Request body of the identity check: real name and ID number.
 */
public class CertificationInfo {
    private String name;
    private String idNo;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
}
