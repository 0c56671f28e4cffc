/*
 * Loads the video library for the list screen. loadVideos shows the loading state, observes the
 * model's result on the main thread bound to the view's lifecycle, and then either hands the
 * result to the view or shows a failure message, hiding the loading state in both cases. The
 * application field must be set before loadVideos and is cleared in onDestroy.
 */
package com.dormetix.baobao.videolist.presenter;

import android.app.Application;

import com.dormetix.baobao.R;
import com.dormetix.baobao.videolist.contract.VideoListContract;
import com.dormetix.baobao.videolist.model.entity.VideoListModel;
import com.dormetix.limabase.mvp.BasePresenter;
import com.dormetix.limabase.utils.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class VideoListPresenter extends BasePresenter<VideoListContract.VideoListContractModel,
        VideoListContract.VideoListContractView> {
    Application application;

    public VideoListPresenter(VideoListContract.VideoListContractModel model,
                              VideoListContract.VideoListContractView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.application = null;
    }

    public void loadVideos() {
        rootView.showLoading();
        // The Application is passed as the Context the model uses to reach its network service.
        model.loadVideos(application)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(videos -> onVideos(videos), throwable -> onError(throwable));
    }

    private void onVideos(VideoListModel videos) {
        rootView.hideLoading();
        rootView.showVideos(videos);
    }

    private void onError(Throwable throwable) {
        rootView.hideLoading();
        // Every failure shows the same message; the throwable is not read.
        rootView.showMessage(application.getString(R.string.video_load_failed));
    }
}
