/*
 * Copies references to GestureCover's volume, brightness and fast-forward boxes, their icon and
 * text views, and the nav bar and status bar views from a source view into the target's fields.
 * Each lookup is required, so a layout missing any of these ids fails while this object is
 * constructed rather than on later use. No listeners are attached, so unbind only nulls the ten
 * fields it set and throws IllegalStateException if called again.
 */
package com.dormetix.baobao.video.ui.activity.videocommon.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dormetix.baobao.R;

public class GestureCover_ViewBinding implements Unbinder {
  private GestureCover target;

  @UiThread
  public GestureCover_ViewBinding(GestureCover target, View source) {
    this.target = target;

    // Plain findRequiredView leaves the boxes typed as View with no cast.
    target.mVolumeBox = butterknife.internal.Utils.findRequiredView(source, R.id.cover_player_gesture_operation_volume_box, "field 'mVolumeBox'");
    target.mBrightnessBox = butterknife.internal.Utils.findRequiredView(source, R.id.cover_player_gesture_operation_brightness_box, "field 'mBrightnessBox'");
    // The typed lookup also casts, so this id must name an ImageView, and the text lookups below
    // must name TextViews.
    target.mVolumeIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cover_player_gesture_operation_volume_icon, "field 'mVolumeIcon'", ImageView.class);
    target.mVolumeText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cover_player_gesture_operation_volume_text, "field 'mVolumeText'", TextView.class);
    target.mBrightnessText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cover_player_gesture_operation_brightness_text, "field 'mBrightnessText'", TextView.class);
    target.mFastForwardBox = butterknife.internal.Utils.findRequiredView(source, R.id.cover_player_gesture_operation_fast_forward_box, "field 'mFastForwardBox'");
    target.mFastForwardStepTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cover_player_gesture_operation_fast_forward_text_view_step_time, "field 'mFastForwardStepTime'", TextView.class);
    target.mFastForwardProgressTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cover_player_gesture_operation_fast_forward_text_view_progress_time, "field 'mFastForwardProgressTime'", TextView.class);
    // The bar views are bound like the boxes, as untyped required views.
    target.navBarView = butterknife.internal.Utils.findRequiredView(source, R.id.view_navbar, "field 'navBarView'");
    target.statusBarView = butterknife.internal.Utils.findRequiredView(source, R.id.view_statusbar, "field 'statusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureCover target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing fields makes a second unbind hit the check above instead
    // of clearing again.
    this.target = null;

    target.mVolumeBox = null;
    target.mBrightnessBox = null;
    target.mVolumeIcon = null;
    target.mVolumeText = null;
    target.mBrightnessText = null;
    target.mFastForwardBox = null;
    target.mFastForwardStepTime = null;
    target.mFastForwardProgressTime = null;
    target.navBarView = null;
    target.statusBarView = null;
  }
}
