package com.dormetix.baobao.videolist.model.entity;

/**
 * A banner of the video library page.
 */
public class VideoBannerBean {
    private String bannerImgUrl;

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }
}
