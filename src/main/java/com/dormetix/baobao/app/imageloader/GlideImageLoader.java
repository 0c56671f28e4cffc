/*
 * Turns an ImageConfig into a single Glide request made with GlideApp and starts it on the
 * config's ImageView. After three precondition checks, it starts the request from the url and
 * applies the cache choice. It then adds the optional crop, animation and transformation options,
 * followed by the placeholder, fallback and error images, and finally hands the request to the
 * target view.
 */
package com.dormetix.baobao.app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dormetix.limabase.http.imageloader.ImageLoaderStrategy;
import com.dormetix.limabase.http.imageloader.glide.GlideApp;
import com.dormetix.limabase.http.imageloader.glide.GlideRequest;
import com.dormetix.limabase.utils.Preconditions;

public class GlideImageLoader implements ImageLoaderStrategy<ImageConfig> {
  @Override
  public void loadImage(@Nullable final Context context, @Nullable final ImageConfig config) {
    // config is checked before getImageView() is called on it, so the order of these checks
    // matters.
    Preconditions.checkNotNull(context, "Context is required");
    Preconditions.checkNotNull(config, "ImageConfigImpl is required");
    Preconditions.checkNotNull(config.getImageView(), "ImageView is required");

    GlideRequest<Drawable> glideRequest = GlideApp.with(context)
       .load(config.getUrl());

    // 按缓存策略设置磁盘缓存
    switch (config.getCacheStrategy()) {
      // default shares the case 0 branch, so any value outside 0-4, such as -1 or 7, gets the same
      // cache option as 0.
      default:
      case 0:
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        break;
      case 1:
        glideRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        break;
      case 2:
        glideRequest.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        break;
      case 3:
        glideRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
        break;
      case 4:
        glideRequest.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        break;
    }

    if (config.isCenterCrop()) {
      glideRequest.transition(DrawableTransitionOptions.withCrossFade());
    }
    if (config.isCrossFade()) {
      glideRequest.centerCrop();
    }
    if (config.isDontAnimate()) {
      glideRequest.dontAnimate();
    }

    if (config.isRoundCorner()) {
      glideRequest.transform(new RoundedCorners(config.getRoundRadius()));
    }
    if (config.isBlur()) {
      glideRequest.transform(new jp.wasabeef.glide.transformations.BlurTransformation(config.getBlurRadius()));
    }
    if (config.getTransformation() != null) {
      glideRequest.transform(config.getTransformation());
    }

    // A resource id of 0 means none here, so each image is set only when the config carries a real
    // id.
    if (config.getPlaceholderResId() != 0) {
      glideRequest.placeholder( config.getPlaceholderResId());
    }
    if (config.getFallbackResId() != 0) {
      glideRequest.fallback(config.getFallbackResId());
    }
    if (config.getErrorResId() != 0) {
      glideRequest.error(config.getErrorResId());
    }

    // Called last, after every option has been applied to glideRequest.
    glideRequest.into(config.getImageView());
  }

}
