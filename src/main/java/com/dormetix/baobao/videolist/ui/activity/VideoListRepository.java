/*
 * Fetches the video library configuration through the Retrofit service obtained from the app
 * component, subscribing on the IO scheduler. getVideoList reuses that fetch and keeps only the
 * list of videos.
 */
package com.dormetix.baobao.videolist.ui.activity;

import android.content.Context;

import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.videolist.model.entity.VideoListBean;
import com.dormetix.baobao.videolist.model.entity.VideoListModel;
import com.dormetix.limabase.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Reads the video library configuration file through the app's ApiService (Domain-Name VIDEO_LIST,
 * which the caller registers first).
 */
public class VideoListRepository {

    public Observable<VideoListModel> getVideoConfig(Context context) {
        // The app component and service are looked up from the given context on every call;
        // nothing is cached here.
        return DensityUtils.getAppComponent(context).repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getVideoConfig()
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<VideoListBean>> getVideoList(Context context) {
        return getVideoConfig(context).map(VideoListModel::getVideoList);
    }
}
