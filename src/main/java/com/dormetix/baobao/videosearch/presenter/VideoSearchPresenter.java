/*
 * load shows the loader and asks the model for the category's videos. The result is moved to the
 * main thread and bound to the view's lifecycle. The list then becomes either the video list, the
 * empty state or an error message.
 */
package com.dormetix.baobao.videosearch.presenter;

import android.content.Context;

import com.dormetix.baobao.R;
import com.dormetix.baobao.video.contract.VideoContract;
import com.dormetix.baobao.videolist.model.entity.VideoListBean;
import com.dormetix.baobao.videosearch.contract.VideoSearchContract;
import com.dormetix.limabase.mvp.BasePresenter;
import com.dormetix.limabase.utils.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Loads the videos of one category (all videos when it is empty) for the search screen.
 */
public class VideoSearchPresenter extends BasePresenter<VideoContract.VideoListModel2, VideoSearchContract.View2> {

    public VideoSearchPresenter(VideoContract.VideoListModel2 model, VideoSearchContract.View2 rootView) {
        super(model, rootView);
    }

    /**
     * The error lambda keeps context to read the string resource, so the context stays referenced
     * until the request ends or the lifecycle binding cancels it.
     */
    public void load(Context context, String categories) {
        rootView.showLoading();
        model.loadVideos(context, categories)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(videos -> onVideos(videos),
                        throwable -> onError(context.getString(R.string.video_load_failed)));
    }

    /**
     * Only a non-empty list calls hideLoading before showing the videos; an empty list goes
     * straight to showEmpty.
     */
    private void onVideos(List<VideoListBean> videos) {
        if (videos.isEmpty()) {
            rootView.showEmpty();
        } else {
            rootView.hideLoading();
            rootView.showVideos(videos);
        }
    }

    /**
     * The throwable is dropped; the view first switches to the empty state and then shows the
     * localized failure text.
     */
    private void onError(String message) {
        rootView.showEmpty();
        rootView.showMessage(message);
    }
}
