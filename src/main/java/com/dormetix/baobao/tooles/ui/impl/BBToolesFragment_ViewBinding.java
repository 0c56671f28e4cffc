/*
 * Fills the fragment's ten TextView fields from an inflated layout and clears them again later.
 * The constructor looks up each id in the source view and writes the cast result straight into the
 * target's fields, so those fields must not be private. unbind reverses this and drops its own
 * reference to the fragment, so a second call fails.
 */
package com.dormetix.baobao.tooles.ui.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormetix.baobao.R;

public class BBToolesFragment_ViewBinding implements Unbinder {
  private BBToolesFragment target;

  @UiThread
  public BBToolesFragment_ViewBinding(BBToolesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The quoted
    // text names the field in that error.
    target.tearmSearch = Utils.findRequiredViewAsType(source, R.id.tv_tearm_search, "field 'tearmSearch'", TextView.class);
    target.jobCategory = Utils.findRequiredViewAsType(source, R.id.tv_job_category, "field 'jobCategory'", TextView.class);
    target.disablility = Utils.findRequiredViewAsType(source, R.id.tv_disablility, "field 'disablility'", TextView.class);
    target.ensureCompute = Utils.findRequiredViewAsType(source, R.id.tv_ensure_compute, "field 'ensureCompute'", TextView.class);
    target.ensureInstrodution = Utils.findRequiredViewAsType(source, R.id.tv_ensure_instrodution, "field 'ensureInstrodution'", TextView.class);
    target.policyCheck = Utils.findRequiredViewAsType(source, R.id.tv_policy_check, "field 'policyCheck'", TextView.class);
    target.giftEnsure = Utils.findRequiredViewAsType(source, R.id.tv_gift_ensure, "field 'giftEnsure'", TextView.class);
    target.lawHelp = Utils.findRequiredViewAsType(source, R.id.tv_law_help, "field 'lawHelp'", TextView.class);
    target.tvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tvTrain'", TextView.class);
    target.tvArticle = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tvArticle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBToolesFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind hits this check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment object itself lives on.
    target.tearmSearch = null;
    target.jobCategory = null;
    target.disablility = null;
    target.ensureCompute = null;
    target.ensureInstrodution = null;
    target.policyCheck = null;
    target.giftEnsure = null;
    target.lawHelp = null;
    target.tvTrain = null;
    target.tvArticle = null;
  }
}
