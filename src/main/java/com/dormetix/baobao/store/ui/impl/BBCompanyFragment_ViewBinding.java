/*
 * Connects BBCompanyFragment's company_recycler view to its mCompanyRecycler field when
 * constructed, and clears that field on unbind.
 */
package com.dormetix.baobao.store.ui.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormetix.baobao.R;

public class BBCompanyFragment_ViewBinding implements Unbinder {
  private BBCompanyFragment target;

  @UiThread
  public BBCompanyFragment_ViewBinding(BBCompanyFragment target, View source) {
    this.target = target;

    // Throws if the layout has no company_recycler view, or if that view is not a RecyclerView.
    target.mCompanyRecycler = Utils.findRequiredViewAsType(source, R.id.company_recycler, "field 'mCompanyRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBCompanyFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompanyRecycler = null;
  }
}
