/*
 * Each get builds a new VideoListRepository; create always returns the one stateless factory, and
 * DaggerVideoSearchComponent wraps it in DoubleCheck so that component holds a single repository.
 */
package com.dormetix.baobao.videolist.ui.activity;

import dagger.internal.Factory;

public final class VideoListRepositoryFactory implements Factory<VideoListRepository> {
    private static final VideoListRepositoryFactory INSTANCE = new VideoListRepositoryFactory();

    @Override
    public VideoListRepository get() {
        return new VideoListRepository();
    }

    public static VideoListRepositoryFactory create() {
        return INSTANCE;
    }
}
