/*
 * Assigns the store fragment's fifteen view fields from the layout when constructed and sets them
 * all back to null in unbind. Each lookup is required, so the layout must contain every id listed
 * and each view must match its declared class, or construction fails.
 */
package com.dormetix.baobao.store.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormetix.baobao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BBStoreFragment_ViewBinding implements Unbinder {
  private BBStoreFragment target;

  @UiThread
  public BBStoreFragment_ViewBinding(BBStoreFragment target, View source) {
    this.target = target;

    target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler, "field 'mCategoryRecyclerView'", RecyclerView.class);
    target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_recycler, "field 'mProductRecyclerView'", RecyclerView.class);
    target.mCompanyBtn = Utils.findRequiredViewAsType(source, R.id.all_company, "field 'mCompanyBtn'", TextView.class);
    // Looked up as a plain View with no type check, so a view of any kind with this id is
    // accepted; the same holds for the loading, error and fake header containers.
    target.mCompanyContainer = Utils.findRequiredView(source, R.id.cmp_container, "field 'mCompanyContainer'");
    target.mEyeBtn = Utils.findRequiredViewAsType(source, R.id.eye_btn, "field 'mEyeBtn'", ImageView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", TextView.class);
    target.loadingContainer = Utils.findRequiredView(source, R.id.loading_container, "field 'loadingContainer'");
    target.networkErrContainer = Utils.findRequiredView(source, R.id.network_error_container, "field 'networkErrContainer'");
    target.fakeHeaderContainer = Utils.findRequiredView(source, R.id.fake_header_container, "field 'fakeHeaderContainer'");
    // Several field names differ from their ids, for example fakeBanner is read from
    // activityBanner and designRec from designRecyclerView, so renaming a layout id means editing
    // the lookup here, not the field.
    target.fakeTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_fake_header, "field 'fakeTagLayout'", TagFlowLayout.class);
    target.fakeOrderBtn = Utils.findRequiredViewAsType(source, R.id.order_fake_btn, "field 'fakeOrderBtn'", TextView.class);
    target.fakeBanner = Utils.findRequiredViewAsType(source, R.id.activityBanner, "field 'fakeBanner'", Banner.class);
    target.designRec = Utils.findRequiredViewAsType(source, R.id.designRecyclerView, "field 'designRec'", RecyclerView.class);
    target.accessHistory = Utils.findRequiredViewAsType(source, R.id.access_log, "field 'accessHistory'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields are cleared makes any second unbind call throw
    // instead of clearing twice.
    this.target = null;

    // Clearing every field drops the fragment's references to its views once they are released;
    // the list matches the fifteen assigned in the constructor.
    target.mCategoryRecyclerView = null;
    target.mProductRecyclerView = null;
    target.mCompanyBtn = null;
    target.mCompanyContainer = null;
    target.mEyeBtn = null;
    target.searchBtn = null;
    target.loadingContainer = null;
    target.networkErrContainer = null;
    target.fakeHeaderContainer = null;
    target.fakeTagLayout = null;
    target.fakeOrderBtn = null;
    target.fakeBanner = null;
    target.designRec = null;
    target.accessHistory = null;
    target.smartRefreshLayout = null;
  }
}
