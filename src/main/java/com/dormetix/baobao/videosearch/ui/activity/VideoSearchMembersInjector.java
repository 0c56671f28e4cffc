/*
 * Sets the package-private videoListPresenter field of VideoSearchActivity directly, which is why
 * that field is not private.
 */
package com.dormetix.baobao.videosearch.ui.activity;

import com.dormetix.baobao.videolist.ui.activity.VideoListViewFactory;

// Injects the video list factory into VideoSearchActivity.
public final class VideoSearchMembersInjector {

    public static void injectVideoListRouter(VideoSearchActivity activity, VideoListViewFactory videoListPresenter) {
        activity.videoListPresenter = videoListPresenter;
    }

}
