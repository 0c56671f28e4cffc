/*
 * Same shape as ShowFeeDialogeEvent but a separate class, so code that dispatches on type can tell
 * the two apart.
 */
package com.dormetix.baobao.homepager.model.entity;

/**
 * 搜索页显示保费弹窗 event
 */

public class ShowSearchFeeDialogeEvent {

    private String targURL;

    public ShowSearchFeeDialogeEvent(String targURL) {
        this.targURL = targURL;
    }

    public String getTargURL() {
        return targURL;
    }

    public void setTargURL(String targURL) {
        this.targURL = targURL;
    }
}
