/*
 * Creates VideoPlayerModel instances for the component. Each get builds a new model with the
 * repository manager, then fills its Gson, Application and VideoListRepository fields through
 * VideoPlayerModel_MembersInjector. It keeps no instance itself; DaggerVideoPlayerComponent adds
 * caching by wrapping it in DoubleCheck.
 */
package com.dormetix.baobao.video.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.videolist.ui.activity.VideoListRepository;
import com.dormetix.limabase.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayerModel_Factory implements Factory<VideoPlayerModel> {
  private final Provider<IRepositoryManager> integrationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<VideoListRepository> appManagerProvider;

  public VideoPlayerModel_Factory(
      Provider<IRepositoryManager> integrationProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider,
      Provider<VideoListRepository> appManagerProvider) {
    this.integrationProvider = integrationProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public VideoPlayerModel get() {
    // Every get calls all four providers and returns a new model. The fields are set only after
    // the constructor, so the constructor must not read them.
    VideoPlayerModel instance = new VideoPlayerModel(integrationProvider.get());
    VideoPlayerModel_MembersInjector.injectGson(instance, gsonProvider.get());
    VideoPlayerModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    VideoPlayerModel_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is fetched until get is called.
   */
  public static VideoPlayerModel_Factory create(
      Provider<IRepositoryManager> integrationProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider,
      Provider<VideoListRepository> appManagerProvider) {
    return new VideoPlayerModel_Factory(
        integrationProvider, gsonProvider, applicationProvider, appManagerProvider);
  }
}
