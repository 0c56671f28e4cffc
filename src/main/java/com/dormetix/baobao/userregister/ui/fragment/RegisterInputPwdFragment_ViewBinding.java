/*
 * Connects RegisterInputPwdFragment's layout to its fields with ButterKnife helpers, matching the
 * fragment's @BindView and @OnClick declarations. The constructor stores eight views on the
 * fragment. For the eye, the two clear icons and the confirm button, it also keeps its own
 * reference and installs a debouncing listener that passes the clicked view to onViewClicked.
 * unbind, called from the fragment's onDestroyView, nulls the fragment's fields and removes those
 * four listeners. It throws if called a second time.
 */
package com.dormetix.baobao.userregister.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormetix.baobao.R;

public class RegisterInputPwdFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which uses it to detect a repeated call.
     */
    private RegisterInputPwdFragment fragment;
    /**
     * Held so unbind can detach the listener after the fragment's field has been cleared.
     */
    private View passEyeIVView;
    private View cleanPasswdIVView;
    private View cleanNameIVView;
    private View loginBtnTVView;

    @UiThread
    public RegisterInputPwdFragment_ViewBinding(RegisterInputPwdFragment fragment, View view) {
        this.fragment = fragment;

        // Throws if fragment_userregister_input_pwd lacks this id or the view has another type;
        // the message names the field.
        fragment.tvLoginMsg = Utils.findRequiredViewAsType(view, R.id.tv_login_msg, "field 'tvLoginMsg'", TextView.class);
        fragment.passwordInputET = Utils.findRequiredViewAsType(view, R.id.password_input_ET, "field 'passwordInputET'", EditText.class);
        fragment.nameInputET = Utils.findRequiredViewAsType(view, R.id.name_input_ET, "field 'nameInputET'", EditText.class);
        View passEyeIV = Utils.findRequiredView(view, R.id.pass_eye_IV, "field 'passEyeIV' and method 'onViewClicked'");
        fragment.passEyeIV = Utils.castView(passEyeIV, R.id.pass_eye_IV, "field 'passEyeIV'", ImageView.class);
        passEyeIVView = passEyeIV;
        // onViewClicked switches on the view's id, so each of these four ids must stay in that
        // switch or its click does nothing.
        passEyeIV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View cleanPasswdIV = Utils.findRequiredView(view, R.id.clean_passwd_IV, "field 'cleanPasswdIV' and method 'onViewClicked'");
        fragment.cleanPasswdIV = Utils.castView(cleanPasswdIV, R.id.clean_passwd_IV, "field 'cleanPasswdIV'", ImageView.class);
        cleanPasswdIVView = cleanPasswdIV;
        cleanPasswdIV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View cleanNameIV = Utils.findRequiredView(view, R.id.clean_name_IV, "field 'cleanNameIV' and method 'onViewClicked'");
        fragment.cleanNameIV = Utils.castView(cleanNameIV, R.id.clean_name_IV, "field 'cleanNameIV'", ImageView.class);
        cleanNameIVView = cleanNameIV;
        cleanNameIV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View loginBtnTV = Utils.findRequiredView(view, R.id.login_btn_TV, "field 'loginBtnTV' and method 'onViewClicked'");
        fragment.loginBtnTV = Utils.castView(loginBtnTV, R.id.login_btn_TV, "field 'loginBtnTV'", TextView.class);
        loginBtnTVView = loginBtnTV;
        loginBtnTV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // tvLoginMsg, the two input fields and title are found without listeners, so they need no
        // separate reference.
        fragment.title = Utils.findRequiredViewAsType(view, R.id.webview_title, "field 'title'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterInputPwdFragment target = this.fragment;
        // Guards against a second unbind, which would otherwise dereference listener fields that
        // are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        target.tvLoginMsg = null;
        target.passwordInputET = null;
        target.nameInputET = null;
        target.passEyeIV = null;
        target.cleanPasswdIV = null;
        target.cleanNameIV = null;
        target.loginBtnTV = null;
        target.title = null;

        // Removing the listeners breaks the link from each view to the fragment through the
        // anonymous listener classes.
        passEyeIVView.setOnClickListener(null);
        passEyeIVView = null;
        cleanPasswdIVView.setOnClickListener(null);
        cleanPasswdIVView = null;
        cleanNameIVView.setOnClickListener(null);
        cleanNameIVView = null;
        loginBtnTVView.setOnClickListener(null);
        loginBtnTVView = null;
    }
}
