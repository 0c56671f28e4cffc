/*
 * Sets VideoPlayerModel's package-private fields directly after construction, one static method
 * per dependency; VideoPlayerModel_Factory calls all three.
 */
package com.dormetix.baobao.video.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.videolist.ui.activity.VideoListRepository;

public final class VideoPlayerModel_MembersInjector {
  public static void injectGson(VideoPlayerModel instance, Gson gson) {
    // The Gson instance goes into the field named filterByCategoryField.
    instance.filterByCategoryField = gson;
  }

  public static void injectApplication(VideoPlayerModel instance, Application application) {
    instance.application = application;
  }

  /**
   * loadVideos reads from this repository, so it must be set before loadVideos is called.
   */
  public static void injectAppManager(VideoPlayerModel instance, VideoListRepository appManager) {
    instance.appManager = appManager;
  }
}
