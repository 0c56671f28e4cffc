/*
 * Declares the video list screen's two sides: a view that is handed a loaded VideoListModel, and a
 * model whose loadVideos returns an RxJava Observable of one.
 */
package com.dormetix.baobao.videolist.contract;

import android.content.Context;

import com.dormetix.baobao.videolist.model.entity.VideoListModel;
import com.dormetix.limabase.mvp.IModel;
import com.dormetix.limabase.mvp.BaseView;

import io.reactivex.Observable;

public interface VideoListContract {
    interface VideoListContractView extends BaseView {
        void showVideos(VideoListModel videos);
    }
    interface VideoListContractModel extends IModel {
        Observable<VideoListModel> loadVideos(Context context);
    }
}
