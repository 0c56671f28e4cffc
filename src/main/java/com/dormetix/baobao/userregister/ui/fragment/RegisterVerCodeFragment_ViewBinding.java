/*
 * Binds RegisterVerCodeFragment's views from its layout with ButterKnife helpers. The resend label
 * is the only clickable view: its reference is kept, and a debouncing listener calls the
 * fragment's no-argument onViewClicked. unbind clears the five fields and that listener, and it
 * throws if called again.
 */
package com.dormetix.baobao.userregister.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.dormetix.baobao.R;

public class RegisterVerCodeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which uses it to detect a second call.
     */
    private RegisterVerCodeFragment fragment;
    private View getMsgCodeTVView;

    @UiThread
    public RegisterVerCodeFragment_ViewBinding(RegisterVerCodeFragment fragment, View view) {
        this.fragment = fragment;

        fragment.phoneNumberET = Utils.findRequiredViewAsType(view, R.id.phone_number_ET, "field 'phoneNumberET'", VerificationCodeEditText.class);
        View getMsgCodeTV = Utils.findRequiredView(view, R.id.get_msg_code_TV, "field 'getMsgCodeTV' and method 'onViewClicked'");
        fragment.getMsgCodeTV = Utils.castView(getMsgCodeTV, R.id.get_msg_code_TV, "field 'getMsgCodeTV'", TextView.class);
        getMsgCodeTVView = getMsgCodeTV;
        // The listener discards the clicked view because the fragment's handler takes no argument.
        getMsgCodeTV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked();
            }
        });
        fragment.tvLoginMsg = Utils.findRequiredViewAsType(view, R.id.tv_login_msg, "field 'tvLoginMsg'", TextView.class);
        fragment.iv_back = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        fragment.title = Utils.findRequiredViewAsType(view, R.id.webview_title, "field 'title'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterVerCodeFragment target = this.fragment;
        // A repeated unbind throws here instead of touching the listener field that is already
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        target.phoneNumberET = null;
        target.getMsgCodeTV = null;
        target.tvLoginMsg = null;
        target.iv_back = null;
        target.title = null;
        // Detaching the listener stops the view from keeping the fragment reachable.
        getMsgCodeTVView.setOnClickListener(null);
        getMsgCodeTVView = null;
    }
}
