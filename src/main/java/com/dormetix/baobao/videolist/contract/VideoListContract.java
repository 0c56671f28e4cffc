package com.dormetix.baobao.videolist.contract;

import android.content.Context;

import com.dormetix.baobao.videolist.model.entity.VideoListModel;
import com.dormetix.limabase.mvp.BaseModel;
import com.dormetix.limabase.mvp.BaseView;

import io.a.l;

/**
 * Pairs the video list view, which shows a loaded VideoListModel, with the model that loads one
 * from a Context.
 */
public interface VideoListContract {
    interface VideoListContractView extends BaseView {
        void showVideos(VideoListModel videos);
    }
    interface VideoListContractModel extends BaseModel {
        l<VideoListModel> loadVideos(Context context);
    }
}
