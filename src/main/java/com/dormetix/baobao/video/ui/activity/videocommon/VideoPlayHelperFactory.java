/*
 * Supplies VideoPlayHelper objects through one shared factory that also serves as a Dagger
 * Factory, where both get() and createHelper() return a new helper on each call.
 */
package com.dormetix.baobao.video.ui.activity.videocommon;

/**
 * 简单工厂
 */
public final class VideoPlayHelperFactory implements dagger.internal.Factory {

    private static final VideoPlayHelperFactory instance = new VideoPlayHelperFactory();

    @Override
    public Object get() {
        return createHelper();
    }

    public VideoPlayHelper createHelper() {
        return new VideoPlayHelper();
    }

    public static VideoPlayHelperFactory getInstance() {
        return instance;
    }

}
