/*
 * Wraps one URL string, given at construction and changeable later with no checks, so a null is
 * kept as is.
 */
package com.dormetix.baobao.homepager.model.entity;

/**
 * 显示保费弹窗 event
 */

public class ShowFeeDialogeEvent {

    private String targURL;

    public ShowFeeDialogeEvent(String targURL) {
        this.targURL = targURL;
    }

    public String getTargURL() {
        return targURL;
    }

    public void setTargURL(String targURL) {
        this.targURL = targURL;
    }
}
