/*
 * Binds CloseCover's close icon. It looks up iv_close in the source view, stores it as mCloseIcon
 * and routes its clicks to onViewClick through a debouncing listener. unbind() undoes this only
 * once, and a second call throws IllegalStateException because target is already null.
 */
package com.dormetix.baobao.video.ui.activity.videocommon.cover;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dormetix.baobao.R;

public class CloseCover_ViewBinding implements Unbinder {
    private CloseCover target;

    private View clickedView;

    @UiThread
    public CloseCover_ViewBinding(CloseCover target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method in that error.
        clickedView = view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close, "field 'mCloseIcon' and method 'onViewClick'");
        target.mCloseIcon = butterknife.internal.Utils.castView(view, R.id.iv_close, "field 'mCloseIcon'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CloseCover target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first lets a repeated unbind hit the check above and throw.
        this.target = null;

        target.mCloseIcon = null;

        // Removing the listener drops the anonymous listener that holds the target.
        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
