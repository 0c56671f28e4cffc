/*
 * Provides VideoListModel to the injection graph: each get builds a new model from the
 * ServiceManager and then sets its package-private repository field.
 */
package com.dormetix.baobao.videolist.model;

import android.app.Application;

import com.dormetix.baobao.videolist.ui.activity.VideoListRepository;
import com.dormetix.limabase.integration.ServiceManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new model on each get; the component wraps it in DoubleCheck. The model reads neither
 * Gson nor the Application, so those providers are not asked.
 */
public final class VideoListModelFactory implements Factory<VideoListModel> {
    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<VideoListRepository> repositoryProvider;

    private VideoListModelFactory(Provider<ServiceManager> serviceManagerProvider,
                                  Provider<VideoListRepository> repositoryProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public VideoListModel get() {
        VideoListModel instance = new VideoListModel(serviceManagerProvider.get());
        // The repository is not a constructor argument; without this assignment, loadVideos would
        // call getVideoConfig on a null field.
        instance.repository = repositoryProvider.get();
        return instance;
    }

    /**
     * All four providers are taken to fit the caller's argument list; the Gson and Application
     * providers are dropped here and never called.
     */
    public static VideoListModelFactory create(Provider<ServiceManager> serviceManagerProvider,
                                               Provider<Gson> gsonProvider,
                                               Provider<Application> applicationProvider,
                                               Provider<VideoListRepository> repositoryProvider) {
        return new VideoListModelFactory(serviceManagerProvider, repositoryProvider);
    }
}
