/*
 * Dagger factory for VideoPlayerPresenter: create takes seven providers but keeps only the model
 * and view ones, since the presenter's constructor needs no more. get asks both providers each
 * time and returns a new presenter, with no caching.
 */
package com.dormetix.baobao.video.presenter;

import android.app.Application;

import com.dormetix.baobao.utiles.DownloadManager;
import com.dormetix.baobao.video.contract.VideoContract;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new presenter on each get from the model and the view; the other providers are
 * accepted to match the component, and the presenter reads none of them.
 */
public final class VideoPlayerPresenterFactory implements Factory<VideoPlayerPresenter> {
    /**
     * Provider of the model passed into every presenter built.
     */
    private final Provider<VideoContract.VideoListModel2> modelProvider;

    private final Provider<VideoContract.VideoPlayerView> viewProvider;

    /**
     * Private, so instances come only from create.
     */
    private VideoPlayerPresenterFactory(Provider<VideoContract.VideoListModel2> modelProvider,
                                        Provider<VideoContract.VideoPlayerView> viewProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public VideoPlayerPresenter get() {
        return new VideoPlayerPresenter(modelProvider.get(), viewProvider.get());
    }

    /**
     * The five trailing providers are accepted and dropped; they are never stored or read.
     */
    public static VideoPlayerPresenterFactory create(
            Provider<VideoContract.VideoListModel2> modelProvider,
            Provider<VideoContract.VideoPlayerView> viewProvider,
            Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<ActivityStack> activityStackProvider,
            Provider<DownloadManager> utilsProvider) {
        return new VideoPlayerPresenterFactory(modelProvider, viewProvider);
    }
}
