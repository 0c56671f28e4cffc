/*
 * Binds ControllerCover's views from its inflated layout: two containers, a title, two time
 * labels, two seek bars and three clickable icons for back, play state and switch screen. Each
 * icon is looked up once, cast to ImageView, stored on the target and also kept in its own field
 * here. All three send clicks to the target's onViewClick, passing the clicked view. unbind()
 * works once: it clears target, nulls all ten view fields and then removes the three listeners,
 * and a second call throws IllegalStateException.
 */
package com.dormetix.baobao.video.ui.activity.videocommon.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dormetix.baobao.R;

public class ControllerCover_ViewBinding implements Unbinder {
    private ControllerCover target;

    /**
     * These three are held only so unbind() can detach their click listeners after the target's
     * fields have been nulled.
     */
    private View backIconView;
    private View stateIconView;
    private View switchScreenView;

    @UiThread
    public ControllerCover_ViewBinding(ControllerCover target, View source) {
        this.target = target;

        // The containers are bound as plain View, so no cast is needed, and a missing id throws
        // with the quoted field name in the message.
        target.mTopContainer = butterknife.internal.Utils.findRequiredView(source, R.id.cover_player_controller_top_container, "field 'mTopContainer'");
        target.mBottomContainer = butterknife.internal.Utils.findRequiredView(source, R.id.cover_player_controller_bottom_container, "field 'mBottomContainer'");

        View view;
        // The local view is reused for each icon: one object goes into the holder field, is cast
        // for the target field and gets the listener.
        backIconView = view = butterknife.internal.Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon,
                "field 'mBackIcon' and method 'onViewClick'");
        target.mBackIcon = butterknife.internal.Utils.castView(view, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'",
                ImageView.class);
        // A debouncing listener lets a quick double tap reach onViewClick as a single click.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call and is used for views
        // that take no listener.
        target.mTopTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_title, "field 'mTopTitle'", TextView.class);

        stateIconView = view = butterknife.internal.Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state,
                "field 'mStateIcon' and method 'onViewClick'");
        target.mStateIcon = butterknife.internal.Utils.castView(view, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon'",
                ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        target.mCurrTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
        target.mTotalTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
        switchScreenView = view = butterknife.internal.Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen,
                "field 'mSwitchScreen' and method 'onViewClick'");
        target.mSwitchScreen = butterknife.internal.Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen'",
                ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // Two distinct seek bars are bound, one inside the controller and one bottom bar with its
        // own id.
        target.mSeekBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mBottomSeekBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cover_bottom_seek_bar, "field 'mBottomSeekBar'", SeekBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ControllerCover target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a repeated unbind fail at the check above
        // instead of touching released views.
        this.target = null;

        target.mTopContainer = null;
        target.mBottomContainer = null;
        target.mBackIcon = null;
        target.mTopTitle = null;
        target.mStateIcon = null;
        target.mCurrTime = null;
        target.mTotalTime = null;
        target.mSwitchScreen = null;
        target.mSeekBar = null;
        target.mBottomSeekBar = null;

        // Listeners are removed through the held views, because the target's matching fields were
        // just set to null.
        backIconView.setOnClickListener(null);
        backIconView = null;
        stateIconView.setOnClickListener(null);
        stateIconView = null;
        switchScreenView.setOnClickListener(null);
        switchScreenView = null;
    }
}
