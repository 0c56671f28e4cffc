package com.dormetix.baobao.userlogin.model.entity;

/**
 * A stored attachment (the user's head picture); url is where it can be loaded from.
 */
public class AttachmentInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
