package com.dormetix.baobao.videolist.model.entity;

import java.util.List;

/**
 * The video library configuration file: its banners and its videos.
 */
public class VideoListModel {
    private List<VideoBannerBean> bannerList;
    private List<VideoListBean> videoList;

    public List<VideoBannerBean> getBannerList() {
        return bannerList;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }
}
