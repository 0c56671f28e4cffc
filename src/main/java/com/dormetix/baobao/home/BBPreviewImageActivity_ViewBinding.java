/*
 * ButterKnife binding that assigns the activity's three view fields from the inflated layout and
 * clears them again on unbind.
 */
package com.dormetix.baobao.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.piasy.biv.view.BigImageView;
import com.dormetix.baobao.R;

public class BBPreviewImageActivity_ViewBinding implements Unbinder {
  private BBPreviewImageActivity target;

  @UiThread
  public BBPreviewImageActivity_ViewBinding(BBPreviewImageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name goes into that exception's message.
    target.iv_closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'iv_closeBtn'", ImageView.class);
    target.iv_previewImg = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'iv_previewImg'", BigImageView.class);
    target.tv_saveBtn = Utils.findRequiredViewAsType(source, R.id.tv_save_btn, "field 'tv_saveBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBPreviewImageActivity target = this.target;
    // Unbinding twice is an error, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_closeBtn = null;
    target.iv_previewImg = null;
    target.tv_saveBtn = null;
  }
}
