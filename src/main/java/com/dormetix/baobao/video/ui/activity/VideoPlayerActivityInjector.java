/*
 * Assigns injected dependencies to VideoPlayerActivity's package-private fields, with one setter
 * for the VideoPlayHelper and one for the VideoListViewFactory.
 */
package com.dormetix.baobao.video.ui.activity;

import com.dormetix.baobao.video.ui.activity.videocommon.VideoPlayHelper;
import com.dormetix.baobao.videolist.ui.activity.VideoListViewFactory;

public final class VideoPlayerActivityInjector {
    public static void injectLayoutHelper(VideoPlayerActivity instance, VideoPlayHelper layoutHelper) {
        instance.layoutHelper = layoutHelper;
    }

    public static void injectRouter(VideoPlayerActivity instance, VideoListViewFactory router) {
        instance.router = router;
    }
}
