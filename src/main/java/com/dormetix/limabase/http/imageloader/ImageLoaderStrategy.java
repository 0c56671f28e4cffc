/*
 * The back end that ImageLoader delegates to. T fixes the config subclass an implementation
 * expects.
 */
package com.dormetix.limabase.http.imageloader;

import android.content.Context;

import androidx.annotation.Nullable;

public interface ImageLoaderStrategy<T extends BaseImageConfig> {
    void loadImage(@Nullable Context context, @Nullable T config);
}
