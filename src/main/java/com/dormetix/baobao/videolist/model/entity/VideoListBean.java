package com.dormetix.baobao.videolist.model.entity;

import java.io.Serializable;

/**
 * One video of the video library; Serializable so it can travel in an Intent bundle.
 */
public class VideoListBean implements Serializable {
    private String videoTitle;
    private String videoPreImgUrl;
    private String videoCategory;
    private String videoURL;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoPreImgUrl() {
        return videoPreImgUrl;
    }

    public String getVideoCategory() {
        return videoCategory;
    }

    public String getVideoURL() {
        return videoURL;
    }
}
