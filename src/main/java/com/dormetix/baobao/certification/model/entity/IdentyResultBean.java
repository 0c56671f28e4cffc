package com.dormetix.baobao.certification.model.entity;

/**
 * Result of the identity check: "Y" passed, "N" failed, anything else still pending.
 */
public class IdentyResultBean {
    private String result;

    public String getResult() {
        return result;
    }
}
