/*
 * Fetches the category's video list through the model and hands the outcome to the view. Results
 * come back on the main thread and go through LifecycleTransformer bound to the view. Either
 * outcome first hides the loading indicator, then shows the list or the error.
 */
package com.dormetix.baobao.video.presenter;

import com.dormetix.baobao.video.contract.VideoContract;
import com.dormetix.baobao.videolist.model.entity.VideoListBean;
import com.dormetix.limabase.mvp.BasePresenter;
import com.dormetix.limabase.utils.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Loads the videos of the playing video's category for the list under the player.
 */
public class VideoPlayerPresenter extends BasePresenter<VideoContract.VideoListModel2, VideoContract.VideoPlayerView> {

    public VideoPlayerPresenter(VideoContract.VideoListModel2 model, VideoContract.VideoPlayerView rootView) {
        super(model, rootView);
    }

    public void loadVideos(String category) {
        // getActivity is passed as the model's context argument; the observeOn keeps the view
        // calls below on the main thread.
        model.loadVideos(rootView.getActivity(), category)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(videos -> onVideos(videos), throwable -> onError(throwable));
    }

    private void onVideos(List<VideoListBean> videos) {
        rootView.hideLoading();
        rootView.showVideos(videos);
    }

    /**
     * The throwable goes to the view unchanged; showError decides the message.
     */
    private void onError(Throwable throwable) {
        rootView.hideLoading();
        rootView.showError(throwable);
    }
}
