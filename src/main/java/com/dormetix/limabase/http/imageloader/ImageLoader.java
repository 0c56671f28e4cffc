/*
 * Forwards each load to the strategy given at construction.
 */
package com.dormetix.limabase.http.imageloader;

import android.content.Context;

/** Loads images through the strategy set with GlobalConfig.Builder.imageLoader. */
public final class ImageLoader {
    private final ImageLoaderStrategy strategy;

    public ImageLoader(ImageLoaderStrategy strategy) {
        this.strategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseImageConfig> void loadImage(Context context, T config) {
        // The strategy is raw-typed, so a config that its type argument does not accept fails
        // inside the strategy, not here.
        strategy.loadImage(context, config);
    }
}
