/*
 * Supplies a DownloadManager for the component by calling VideoPlayerUtilsModule with the screen's
 * view and rejecting a null result.
 */
package com.dormetix.baobao.video.module;

import com.dormetix.baobao.utiles.DownloadManager;
import com.dormetix.baobao.video.contract.VideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * @Description: 视频播放Utils Module的工厂
 */
public final class VideoPlayerUtilsFactory implements Factory<DownloadManager> {
  private final Provider<VideoContract.VideoPlayerView> viewProvider;

  public VideoPlayerUtilsFactory(Provider<VideoContract.VideoPlayerView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DownloadManager get() {
    // Asks the view provider on every get; this factory keeps nothing between calls.
    return provideUtils(viewProvider.get());
  }

  public static VideoPlayerUtilsFactory create(Provider<VideoContract.VideoPlayerView> viewProvider) {
    return new VideoPlayerUtilsFactory(viewProvider);
  }

  public static DownloadManager provideUtils(VideoContract.VideoPlayerView view) {
    // A null from the module becomes a NullPointerException with this message instead of being
    // passed on.
    return Preconditions.checkNotNull(VideoPlayerUtilsModule.provideUtils(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
