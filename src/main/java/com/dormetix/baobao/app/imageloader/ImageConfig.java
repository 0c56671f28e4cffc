/*
 * Holds the options for one image load: the inherited url, target view, placeholder and fallback
 * ids, plus the error image, cache strategy, corner and blur radii, and crop and animation flags.
 * Instances come only from ImageConfigBuilder through builder(), because the constructor is
 * private. build() copies every builder field once, so later url or imageView calls on the
 * builder don't change a config that is already built. The image loader reads the config through
 * the getters and the isX checks.
 */
package com.dormetix.baobao.app.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dormetix.limabase.http.imageloader.BaseImageConfig;

public class ImageConfig extends BaseImageConfig {
  private int errorResId;
  private int cacheStrategy;

  private int roundRadius; // 圆角半径
  private int blurRadius; // 模糊半径

  @Deprecated
  private BitmapTransformation transformation;
  private ImageView[] imageViews;  // 存放多个ImageView
  private boolean centerCrop;
  private boolean crossFade;
  // 取消默认的渐入动画
  private boolean dontAnimate;
  private boolean clearMemoryCache;
  private boolean clearDiskCache;

  /**
   * Copies the builder field by field, so anything the builder never set keeps its Java default of
   * 0, false or null.
   */
  private ImageConfig (final ImageConfigBuilder builder) {
    this.url = builder.url;
    this.imageView = builder.imageView;
    this.placeholderResId = builder.placeholderResId;
    this.fallbackResId = builder.fallbackResId;
    this.errorResId = builder.errorResId;
    this.cacheStrategy = builder.cacheStrategy;
    this.roundRadius = builder.roundRadius;
    this.blurRadius = builder.blurRadius;
    this.transformation = builder.transformation;
    this.imageViews = builder.imageViews;
    this.centerCrop = builder.centerCrop;
    this.crossFade = builder.crossFade;
    this.dontAnimate = builder.dontAnimate;
    this.clearMemoryCache = builder.clearMemoryCache;
    this.clearDiskCache = builder.clearDiskCache;

  }

  public int getCacheStrategy() {
    return cacheStrategy;
  }

  public BitmapTransformation getTransformation() {
    return transformation;
  }

  public int getErrorResId() {
    return errorResId;
  }

  public int getBlurRadius() {
    return blurRadius;
  }

  /**
   * Blur is on only for a positive radius: a radius of 0 or below gives false, and a radius of 10
   * gives true.
   */
  public boolean isBlur () {
    return blurRadius > 0;
  }

  public int getRoundRadius() {
    return roundRadius;
  }

  /**
   * Follows the same rule as isBlur: a roundRadius of 8 turns corners on, while 0 leaves them off.
   */
  public boolean isRoundCorner () {
    return roundRadius > 0;
  }

  public boolean isCenterCrop() {
    return centerCrop;
  }

  public boolean isCrossFade() {
    return crossFade;
  }

  public boolean isDontAnimate() {
    return dontAnimate;
  }

  public static ImageConfigBuilder builder() {
    return new ImageConfigBuilder();
  }

  public static final class ImageConfigBuilder {
    private String url;
    private ImageView imageView;
    private int placeholderResId;
    private int fallbackResId;
    private int errorResId; // 加载失败时展示的图片资源 ( 可选 )
    /**
     * Values outside 0-4 are accepted here, and the loader treats them like 0.
     */
    private int cacheStrategy; // 缓存策略 ( 0 - 4 )

    private int roundRadius; // 圆角半径
    private int blurRadius; // 模糊半径

    @Deprecated
    private BitmapTransformation transformation;
    private ImageView[] imageViews;
    private boolean centerCrop;  //是否进行中央裁剪
    private boolean crossFade; //是否使用 CrossFade 渐变跳转效果
    private boolean dontAnimate;  //是否取消默认的渐入动画，true 取消，false 不取消，使用默认渐变显示动画
    private boolean clearMemoryCache;
    private boolean clearDiskCache;


    /**
     * Kept private so that a builder can only be obtained through ImageConfig.builder().
     */
    private ImageConfigBuilder () {

    }
    public ImageConfigBuilder url(String url) {
      this.url = url;
      return this;
    }

    public ImageConfigBuilder imageView(ImageView imageView) {
      this.imageView = imageView;
      return this;
    }

    public ImageConfig build () {
      return new ImageConfig(this);
    }
  }
}
