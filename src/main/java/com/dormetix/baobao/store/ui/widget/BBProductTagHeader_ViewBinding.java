/*
 * Fills the four view fields of a BBProductTagHeader from its item view by id and nulls them on
 * unbind. As with the product holder binding, unbind may be called only once.
 */
package com.dormetix.baobao.store.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormetix.baobao.R;
import com.youth.banner.Banner;

public class BBProductTagHeader_ViewBinding implements Unbinder {
  private BBProductTagHeader target;

  @UiThread
  public BBProductTagHeader_ViewBinding(BBProductTagHeader target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class, so
    // the header layout must contain all four.
    target.orderBtn = Utils.findRequiredViewAsType(source, R.id.order_btn, "field 'orderBtn'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.designRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.activityBanner = Utils.findRequiredViewAsType(source, R.id.activityBanner, "field 'activityBanner'", Banner.class);
    target.accessHistory = Utils.findRequiredViewAsType(source, R.id.access_log, "field 'accessHistory'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BBProductTagHeader target = this.target;
    // Clearing target before the fields makes any repeated unbind fail rather than act twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderBtn = null;
    target.recyclerView = null;
    target.activityBanner = null;
    target.accessHistory = null;
  }
}
