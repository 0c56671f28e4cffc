/*
 * Adds the two result callbacks the search presenter needs beyond BaseView: one for a loaded list
 * of videos and one for an empty result.
 */
package com.dormetix.baobao.videosearch.contract;

import com.dormetix.baobao.videolist.model.entity.VideoListBean;
import com.dormetix.limabase.mvp.BaseView;

import java.util.List;

public interface VideoSearchContract {
    interface View2 extends BaseView {
        void showVideos(List<VideoListBean> videos);

        void showEmpty();
    }
}
