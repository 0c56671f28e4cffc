/*
 * Fetches the video list from VideoListRepository and narrows it to one category. loadVideos first
 * registers the VIDEO_LIST domain with RetrofitUrlManager, then maps the repository's Observable
 * through filterVideos, which keeps only entries whose category equals the requested one.
 * onDestroy drops the injected Gson and Application.
 */
package com.dormetix.baobao.video.model;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dormetix.baobao.video.contract.VideoContract;
import com.dormetix.baobao.videolist.model.entity.VideoListBean;
import com.dormetix.baobao.videolist.ui.activity.VideoListRepository;
import com.dormetix.limabase.integration.IRepositoryManager;
import com.dormetix.limabase.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * @Description: 视频播放Model
 */
public class VideoPlayerModel extends BaseModel implements VideoContract.VideoListModel2 {

    /**
     * These three fields are filled by VideoPlayerModel_MembersInjector after construction, so
     * they are still null inside the constructor.
     */
    Gson filterByCategoryField;
    Application application;
    VideoListRepository appManager;

    public VideoPlayerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.filterByCategoryField = null;
        this.application = null;
    }

    @Override
    public Observable<List<VideoListBean>> loadVideos(Context context, String category) {
        // The domain is registered again on every call, before the repository request is built.
        RetrofitUrlManager.getInstance().putDomain("VIDEO_LIST", "http://video.example");
        return appManager.getVideoList(context)
                .map((List<VideoListBean> list) -> filterByCategory(category, list));
    }

    private List filterByCategory(String category, List list) throws Exception {
        return filterVideos(list, category);
    }

    /**
     * 根据视频类型过滤视频
     * @param videoList 需要过滤的视频
     * @param category 视频类型
     * @return 过滤后的视频列表
     */
    private List<VideoListBean> filterVideos(List<VideoListBean> videoList, String category) {
        List<VideoListBean> list = new ArrayList<>();
        // An empty or null category turns filtering off and returns the input list itself, not a
        // copy.
        if (TextUtils.isEmpty(category)){
            return videoList;
        }
        // An empty input gives a new empty list rather than the input list.
        if (videoList.size() == 0){
            return list;
        }
        // No scheduler is set, so this runs on the calling thread and list is complete before the
        // return. An error from the predicate goes to onError and is dropped, keeping whatever
        // matched so far. For example, "music" over beans with "music", "" and "news" gives one
        // bean.
        Observable.fromIterable(videoList)
                .filter((VideoListBean videoListBean) -> matchesCategory(category,videoListBean))
                .subscribe((VideoListBean bean) -> addVideo(list, bean),
                        (Throwable t) -> onError(t));
        return list;
    }

    /**
     * A bean with an empty or null category never matches.
     */
    private static boolean matchesCategory(String category, VideoListBean videoListBean) throws Exception {
        return !TextUtils.isEmpty(videoListBean.getVideoCategory()) && TextUtils.equals(videoListBean.getVideoCategory(), category);
    }

    private static void addVideo(List list, VideoListBean bean) throws Exception {
        list.add(bean);
    }

    private static void onError(Throwable throwable) throws Exception {
        // ignore.
    }

}
