/*
 * Assigns the injected VideoListViewFactory to VideoListActivity's package-private adapterHelper
 * field.
 */
package com.dormetix.baobao.videolist.ui.activity;

public final class VideoListActivityInjector {
    public static void injectAdapterHelper(VideoListActivity instance, VideoListViewFactory adapterHelper) {
        instance.adapterHelper = adapterHelper;
    }
}
