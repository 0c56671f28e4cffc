/*
 * Binds ErrorCover's info and retry text views from a source view using ButterKnife helpers. Retry
 * clicks reach target.onViewClick through a debouncing listener. unbind can run only once, and a
 * second call throws IllegalStateException.
 */
package com.dormetix.baobao.video.ui.activity.videocommon.cover;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dormetix.baobao.R;

public class ErrorCover_ViewBinding implements Unbinder {
  private ErrorCover target;

  private View retryView;

  @UiThread
  public ErrorCover_ViewBinding(ErrorCover target, View source) {
    this.target = target;

    View view;
    target.mInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mInfo'", TextView.class);
    // Fails at construction if the tv_retry id is absent from source.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_retry, "field 'mRetry' and method 'onViewClick'");
    target.mRetry = butterknife.internal.Utils.castView(view, R.id.tv_retry, "field 'mRetry'", TextView.class);
    // Keeps the raw retry view so unbind can detach its listener after the target's fields are
    // cleared.
    retryView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCover target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat call trips the check above.
    this.target = null;

    target.mInfo = null;
    target.mRetry = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
