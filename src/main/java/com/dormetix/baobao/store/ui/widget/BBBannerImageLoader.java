/*
 * Feeds banner items to the banner widget. displayImage takes the image URL from whichever of
 * three item types it receives and has Glide load it into the view. createImageView supplies the
 * rounded-corner view that the banner loads each page into.
 */
package com.dormetix.baobao.store.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dormetix.baobao.homepager.model.HlbBannerDataBean;
import com.dormetix.baobao.store.model.entity.BBDesign;
import com.dormetix.baobao.videolist.model.entity.VideoBannerBean;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner loader that accepts three item types; any other object leaves the image view untouched.
 */
public class BBBannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The three checks are separate ifs rather than else-ifs, so an item matching none of them
        // results in no load call at all.
        if (path instanceof BBDesign.BBBanner) {
            BBDesign.BBBanner bb = (BBDesign.BBBanner) path;
            Glide.with(context).load(
                    bb.getBanner_path()
            )
                    .into(imageView);
        }
        if (path instanceof VideoBannerBean) {
            VideoBannerBean videoBannerBean = (VideoBannerBean) path;
            Glide.with(context).load(
                    videoBannerBean.getBannerImgUrl()
            )
                    .into(imageView);
        }
        if (path instanceof HlbBannerDataBean) {
            Glide.with(context).load(((HlbBannerDataBean) path).getBannerImgUrl()).into(imageView);
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        // Every banner page gets a RoundAngleImageView, so its draw method trims the corners
        // rather than a Glide transformation.
        return new RoundAngleImageView(context);
    }
}
