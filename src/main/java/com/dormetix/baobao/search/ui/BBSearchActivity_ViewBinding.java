/*
 * Connects BBSearchActivity's view fields to the views in a source hierarchy and clears them
 * again. The constructor looks up each id through Utils.findRequiredView or
 * findRequiredViewAsType; the quoted field name goes into the failure message when a view is
 * missing or has the wrong type. unbind nulls the same fields, so the ids and types listed here
 * have to match the activity's @BindView fields.
 */
package com.dormetix.baobao.search.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormetix.baobao.R;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BBSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields; null after unbind, which marks the bindings as cleared.
   */
  private BBSearchActivity target;

  @UiThread
  public BBSearchActivity_ViewBinding(BBSearchActivity target, View source) {
    this.target = target;

    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchInput'", EditText.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", TextView.class);
    target.historyContainer = Utils.findRequiredView(source, R.id.history_container, "field 'historyContainer'");
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.history_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.cleanBtn = Utils.findRequiredViewAsType(source, R.id.clean_history, "field 'cleanBtn'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'deleteBtn'", ImageView.class);
    target.searchResultRecycler = Utils.findRequiredViewAsType(source, R.id.search_result_recycler, "field 'searchResultRecycler'", RecyclerView.class);
    // The layout id keeps its own spelling, hote_search_container, and the field name differs from
    // it.
    target.hotSearchContainer = Utils.findRequiredView(source, R.id.hote_search_container, "field 'hotSearchContainer'");
    target.hotSearchFlowLayout = Utils.findRequiredViewAsType(source, R.id.hot_search_tag, "field 'hotSearchFlowLayout'", TagFlowLayout.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSearchActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so even a partly finished unbind counts
    // as done.
    this.target = null;

    target.mSearchInput = null;
    target.mCancelBtn = null;
    target.historyContainer = null;
    target.tagFlowLayout = null;
    target.cleanBtn = null;
    target.deleteBtn = null;
    target.searchResultRecycler = null;
    target.hotSearchContainer = null;
    target.hotSearchFlowLayout = null;
    target.rootView = null;
    target.loadingIndicatorView = null;
  }
}
