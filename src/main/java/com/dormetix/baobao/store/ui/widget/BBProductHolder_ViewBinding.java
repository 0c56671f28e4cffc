/*
 * Binds the twelve view fields of a BBProductHolder to views found by id inside its item layout,
 * and clears them again on unbind. The constructor does all lookups at once. unbind nulls the same
 * fields and the stored target, so each binding can be unbound only once.
 */
package com.dormetix.baobao.store.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormetix.baobao.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BBProductHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a null value marks the binding as already cleared.
   */
  private BBProductHolder target;

  @UiThread
  public BBProductHolder_ViewBinding(BBProductHolder target, View source) {
    this.target = target;

    // Every id below must exist in the layout, or construction stops at the first missing one and
    // the holder is left partly bound.
    target.productNameTV = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTV'", TextView.class);
    target.productTagContainer = Utils.findRequiredViewAsType(source, R.id.tagContainer, "field 'productTagContainer'", TagFlowLayout.class);
    target.detailContainer = Utils.findRequiredViewAsType(source, R.id.detailContainer, "field 'detailContainer'", LinearLayout.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTV'", TextView.class);
    target.insuranceIcon = Utils.findRequiredViewAsType(source, R.id.insurance_icon, "field 'insuranceIcon'", ImageView.class);
    target.insuranceName = Utils.findRequiredViewAsType(source, R.id.insurance_company_name, "field 'insuranceName'", TextView.class);
    target.iconIV = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iconIV'", ImageView.class);
    target.tuiTV = Utils.findRequiredViewAsType(source, R.id.tag_tui_tv, "field 'tuiTV'", TextView.class);
    target.jiangTV = Utils.findRequiredViewAsType(source, R.id.tag_jiang_tv, "field 'jiangTV'", TextView.class);
    target.subsidyTV = Utils.findRequiredViewAsType(source, R.id.tag_bu_tv, "field 'subsidyTV'", TextView.class);
    target.llCommission = Utils.findRequiredViewAsType(source, R.id.ll_commission, "field 'llCommission'", LinearLayoutCompat.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The local copy keeps the holder reachable for the field clears below after the binding drops
    // its own reference.
    BBProductHolder target = this.target;
    // A second unbind call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder must not touch any of these views; each field reads null until a new
    // binding is made.
    target.productNameTV = null;
    target.productTagContainer = null;
    target.detailContainer = null;
    target.priceTV = null;
    target.insuranceIcon = null;
    target.insuranceName = null;
    target.iconIV = null;
    target.tuiTV = null;
    target.jiangTV = null;
    target.subsidyTV = null;
    target.llCommission = null;
    target.ivArrow = null;
  }
}
