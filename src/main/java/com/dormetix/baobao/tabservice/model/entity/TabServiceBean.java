/*
 * Plain data holder for one service card with five string fields: title, wx_acount, wx_QR_url,
 * wx_des and work_time. Nothing is validated, so any getter may return null. TabServiceAdapter
 * passes these values straight to text views, to Glide (wx_QR_url) and to the clipboard
 * (wx_acount).
 */
package com.dormetix.baobao.tabservice.model.entity;

public class TabServiceBean {

    private String title;
    private String wx_acount;
    private String wx_QR_url;
    private String wx_des;
    private String work_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWx_acount() {
        return wx_acount;
    }

    public void setWx_acount(String wx_acount) {
        this.wx_acount = wx_acount;
    }

    public String getWx_des() {
        return wx_des;
    }

    public void setWx_des(String wx_des) {
        this.wx_des = wx_des;
    }

    public String getWx_QR_url() {
        return wx_QR_url;
    }

    public void setWx_QR_url(String wx_QR_url) {
        this.wx_QR_url = wx_QR_url;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }
}
