/*
 * Provides VideoListPresenter to the injection graph. Each get calls the model, view and
 * Application providers and builds a new presenter, then sets the Application afterwards, because
 * the presenter takes it as a field and not as a constructor argument. create accepts six
 * providers but passes only three to the constructor.
 */
package com.dormetix.baobao.videolist.presenter;

import android.app.Application;

import com.dormetix.baobao.videolist.contract.VideoListContract;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new presenter on each get. Only the model, the view and the Application are read; the
 * other providers are accepted to match the component.
 */
public final class VideoListPresenterFactory implements Factory<VideoListPresenter> {
    private final Provider<VideoListContract.VideoListContractModel> modelProvider;

    private final Provider<VideoListContract.VideoListContractView> viewProvider;

    private final Provider<Application> applicationProvider;

    private VideoListPresenterFactory(Provider<VideoListContract.VideoListContractModel> modelProvider,
                                      Provider<VideoListContract.VideoListContractView> viewProvider,
                                      Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VideoListPresenter get() {
        VideoListPresenter instance = new VideoListPresenter(modelProvider.get(), viewProvider.get());
        // This must be set before loadVideos runs, since the presenter passes it to the model and
        // reads its error string from it.
        instance.application = applicationProvider.get();
        return instance;
    }

    public static VideoListPresenterFactory create(
            Provider<VideoListContract.VideoListContractModel> modelProvider,
            Provider<VideoListContract.VideoListContractView> viewProvider,
            Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<ActivityStack> activityStackProvider) {
        // The RxErrorHandler, ImageLoader and ActivityStack providers are dropped here and never
        // called.
        return new VideoListPresenterFactory(modelProvider, viewProvider, applicationProvider);
    }
}
