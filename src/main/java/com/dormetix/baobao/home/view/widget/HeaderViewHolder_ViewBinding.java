/*
 * Wires the header holder's view fields to the views in its layout, and clears them again. The
 * constructor looks up each id in the given source view and stores the result on the target.
 * unbind nulls the same fields, drops the target, and may be called only once. The fields set here
 * match HeaderViewHolder's @BindView fields, so adding or renaming one there needs the same change
 * here.
 */
package com.dormetix.baobao.home.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormetix.baobao.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private HeaderViewHolder target;

  /**
   * Must run on the UI thread. Each findRequiredViewAsType call throws, naming the quoted field,
   * if the id is missing from source or the view is not of the given class.
   */
  @UiThread
  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_auto, "field 'bannerLayout'", BannerLayout.class);
    target.recomendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recomendRecyclerView'", RecyclerView.class);
    target.tvLeftBigTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_big_title, "field 'tvLeftBigTitle'", TextView.class);
    target.tvLeftTxt = Utils.findRequiredViewAsType(source, R.id.tv_left_txt, "field 'tvLeftTxt'", TextView.class);
    target.tvLeftPrice = Utils.findRequiredViewAsType(source, R.id.tv_left_price, "field 'tvLeftPrice'", TextView.class);
    target.tvLeftSpread = Utils.findRequiredViewAsType(source, R.id.tv_left_spread, "field 'tvLeftSpread'", TextView.class);
    target.ivLeftLogo = Utils.findRequiredViewAsType(source, R.id.iv_left_logo, "field 'ivLeftLogo'", ImageView.class);
    target.tvRightTopBigTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_top_big_title, "field 'tvRightTopBigTitle'", TextView.class);
    target.tvRightTopTxt = Utils.findRequiredViewAsType(source, R.id.tv_right_top_txt, "field 'tvRightTopTxt'", TextView.class);
    target.tvRightTopPrice = Utils.findRequiredViewAsType(source, R.id.tv_right_top_price, "field 'tvRightTopPrice'", TextView.class);
    target.tvRightTopSpread = Utils.findRequiredViewAsType(source, R.id.tv_right_top_spread, "field 'tvRightTopSpread'", TextView.class);
    target.ivRightTopLogo = Utils.findRequiredViewAsType(source, R.id.iv_right_top_logo, "field 'ivRightTopLogo'", ImageView.class);
    target.ivRightBottomLogo = Utils.findRequiredViewAsType(source, R.id.iv_right_bottom_logo, "field 'ivRightBottomLogo'", ImageView.class);
    target.tvRightBBigTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_b_big_title, "field 'tvRightBBigTitle'", TextView.class);
    target.tvRightBottomTxt = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_txt, "field 'tvRightBottomTxt'", TextView.class);
    target.tvRightBottomPrice = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_price, "field 'tvRightBottomPrice'", TextView.class);
    target.tvRightBottomSpread = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_spread, "field 'tvRightBottomSpread'", TextView.class);
    target.leftBanner = Utils.findRequiredViewAsType(source, R.id.const_left_banner, "field 'leftBanner'", ConstraintLayout.class);
    target.rightTBanner = Utils.findRequiredViewAsType(source, R.id.banner_right_top, "field 'rightTBanner'", ConstraintLayout.class);
    target.rightBBanner = Utils.findRequiredViewAsType(source, R.id.banner_right_bottom, "field 'rightBBanner'", ConstraintLayout.class);
    target.todoEventTV = Utils.findRequiredViewAsType(source, R.id.tools_todo_event, "field 'todoEventTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewHolder target = this.target;
    // A second call throws instead of quietly doing nothing, because the first call cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding no longer
    // holds the holder.
    this.target = null;

    // Only view fields are nulled; the holder's listener, badge and banner state stay as they are.
    target.ivHeaderBg = null;
    target.bannerLayout = null;
    target.recomendRecyclerView = null;
    target.tvLeftBigTitle = null;
    target.tvLeftTxt = null;
    target.tvLeftPrice = null;
    target.tvLeftSpread = null;
    target.ivLeftLogo = null;
    target.tvRightTopBigTitle = null;
    target.tvRightTopTxt = null;
    target.tvRightTopPrice = null;
    target.tvRightTopSpread = null;
    target.ivRightTopLogo = null;
    target.ivRightBottomLogo = null;
    target.tvRightBBigTitle = null;
    target.tvRightBottomTxt = null;
    target.tvRightBottomPrice = null;
    target.tvRightBottomSpread = null;
    target.leftBanner = null;
    target.rightTBanner = null;
    target.rightBBanner = null;
    target.todoEventTV = null;
  }
}
