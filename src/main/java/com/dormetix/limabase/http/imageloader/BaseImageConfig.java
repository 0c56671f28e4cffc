/*
 * Holds what an ImageLoaderStrategy reads to load one image. There are no setters, so subclasses
 * fill the protected fields, and resource ids left unset stay 0.
 */
package com.dormetix.limabase.http.imageloader;

import android.widget.ImageView;

public abstract class BaseImageConfig {
    protected String url;
    protected ImageView imageView;
    protected int placeholderResId;
    protected int fallbackResId;

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public int getFallbackResId() {
        return fallbackResId;
    }
}
