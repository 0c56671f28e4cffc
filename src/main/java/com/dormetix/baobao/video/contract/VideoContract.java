/*
 * Declares the contract for the video screen: the view shows video lists, loading and errors and
 * accepts page and category state, while the model supplies a category's videos as an Observable.
 */
package com.dormetix.baobao.video.contract;

import android.app.Activity;
import android.content.Context;

import com.dormetix.baobao.videolist.model.entity.VideoListBean;
import com.dormetix.limabase.mvp.BaseView;
import com.dormetix.limabase.mvp.IModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * @Description: 视频contract接口
 */
public interface VideoContract {
    interface VideoPlayerView extends BaseView{
        /**
         * 显示获取到的视频列表
         * @param videos 要显示的视频
         */
        void showVideos(List<VideoListBean> videos);

        /**
         * 结束刷新
         */
        void hideLoading();

        /**
         * 显示错误
         * @param e 错误
         */
        void showError(Throwable e);

        /**
         * 获取activity,
         * @return Activity
         */
        Activity getActivity();


        /**
         * These three setters only pass paging and category values to the view; the interface
         * keeps no state itself.
         */
        void setCurrentPage(int currentPage);

        void setCategoryIndex(int categoryIndex);

        void setCategory(String category);
    }

    interface  VideoListModel2 extends IModel {

        /**
         * In VideoPlayerModel an empty category returns every video unfiltered.
         */
        Observable<List<VideoListBean>> loadVideos(Context context, String category);
    }
}
