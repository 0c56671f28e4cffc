package com.dormetix.baobao.video.model.entity;

/**
 * What the player screen needs to start one video; start turns true once its data source is set.
 */
public class VideoInitData {
    private final String videoURL;
    private final String title;
    private boolean start;

    public VideoInitData(String videoURL, String title) {
        this.videoURL = videoURL;
        this.title = title;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public String getTitle() {
        return title;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
