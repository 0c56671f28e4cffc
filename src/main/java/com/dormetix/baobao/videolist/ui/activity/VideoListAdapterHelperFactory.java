/*
 * Dagger factory for VideoListViewFactory: create always returns one shared factory instance,
 * while each get builds a new VideoListViewFactory.
 */
package com.dormetix.baobao.videolist.ui.activity;

import dagger.internal.Factory;

public final class VideoListAdapterHelperFactory implements Factory<VideoListViewFactory> {
    private static final VideoListAdapterHelperFactory INSTANCE = new VideoListAdapterHelperFactory();

    @Override
    public VideoListViewFactory get() {
        return new VideoListViewFactory();
    }

    public static VideoListAdapterHelperFactory create() {
        return INSTANCE;
    }
}
