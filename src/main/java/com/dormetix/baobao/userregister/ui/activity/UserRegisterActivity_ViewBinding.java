/*
 * Binds the registration activity's layout to its fields and click handling through ButterKnife's
 * runtime helpers. The constructor looks up each view by id in the given root and stores it on the
 * activity. For six clickable views it also keeps a private reference and attaches a debouncing
 * listener that passes the clicked view to the activity's onViewClicked. unbind reverses this: it
 * clears every activity field it set and detaches those listeners. It may run only once per
 * binding.
 */
package com.dormetix.baobao.userregister.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormetix.baobao.R;
import com.dormetix.baobao.widget.PhoneEditText;

public class UserRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private UserRegisterActivity activity;
    /**
     * Kept so unbind can still reach the view to remove its listener after the activity's own
     * field has been nulled.
     */
    private View cleanIVView;
    private View cleanCodeIVView;
    private View getMsgCodeTVView;
    private View passEyeIVView;
    private View cleanRecommendPhoneIVView;
    private View loginBtnTVView;

    @UiThread
    public UserRegisterActivity_ViewBinding(UserRegisterActivity activity, View view) {
        this.activity = activity;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
        // PhoneEditText; the quoted text names the field in that error.
        activity.phoneNumberET = Utils.findRequiredViewAsType(view, R.id.phone_number_ET, "field 'phoneNumberET'", PhoneEditText.class);
        // Clickable views are found and then cast in two steps, so the untyped View can be stored
        // for unbind and given a listener.
        View cleanIV = Utils.findRequiredView(view, R.id.clean_IV, "field 'cleanIV' and method 'onViewClicked'");
        activity.cleanIV = Utils.castView(cleanIV, R.id.clean_IV, "field 'cleanIV'", ImageView.class);
        cleanIVView = cleanIV;
        // All six listeners call the same onViewClicked with the clicked view, so the activity
        // must tell them apart by that view. The debouncing base drops a click that arrives before
        // the previous click's reset has run on the main thread.
        cleanIV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.codeInputET = Utils.findRequiredViewAsType(view, R.id.code_input_ET, "field 'codeInputET'", EditText.class);
        View cleanCodeIV = Utils.findRequiredView(view, R.id.clean_code_IV, "field 'cleanCodeIV' and method 'onViewClicked'");
        activity.cleanCodeIV = Utils.castView(cleanCodeIV, R.id.clean_code_IV, "field 'cleanCodeIV'", ImageView.class);
        cleanCodeIVView = cleanCodeIV;
        cleanCodeIV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        View getMsgCodeTV = Utils.findRequiredView(view, R.id.get_msg_code_TV, "field 'getMsgCodeTV' and method 'onViewClicked'");
        activity.getMsgCodeTV = Utils.castView(getMsgCodeTV, R.id.get_msg_code_TV, "field 'getMsgCodeTV'", TextView.class);
        getMsgCodeTVView = getMsgCodeTV;
        getMsgCodeTV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.passwordInputET = Utils.findRequiredViewAsType(view, R.id.password_input_ET, "field 'passwordInputET'", EditText.class);
        View passEyeIV = Utils.findRequiredView(view, R.id.pass_eye_IV, "field 'passEyeIV' and method 'onViewClicked'");
        activity.passEyeIV = Utils.castView(passEyeIV, R.id.pass_eye_IV, "field 'passEyeIV'", ImageView.class);
        passEyeIVView = passEyeIV;
        passEyeIV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.recommendPhoneNumberET = Utils.findRequiredViewAsType(view, R.id.recommend_phone_number_ET, "field 'recommendPhoneNumberET'", PhoneEditText.class);
        View cleanRecommendPhoneIV = Utils.findRequiredView(view, R.id.clean_recommend_phone_IV, "field 'cleanRecommendPhoneIV' and method 'onViewClicked'");
        activity.cleanRecommendPhoneIV = Utils.castView(cleanRecommendPhoneIV, R.id.clean_recommend_phone_IV, "field 'cleanRecommendPhoneIV'", ImageView.class);
        cleanRecommendPhoneIVView = cleanRecommendPhoneIV;
        cleanRecommendPhoneIV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.registerCheckbox = Utils.findRequiredViewAsType(view, R.id.register_checkbox, "field 'registerCheckbox'", CheckBox.class);
        View loginBtnTV = Utils.findRequiredView(view, R.id.login_btn_TV, "field 'loginBtnTV' and method 'onViewClicked'");
        activity.loginBtnTV = Utils.castView(loginBtnTV, R.id.login_btn_TV, "field 'loginBtnTV'", TextView.class);
        loginBtnTVView = loginBtnTV;
        loginBtnTV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        // title and ivBack get no listener, so they are not tracked for unbind.
        activity.title = Utils.findRequiredViewAsType(view, R.id.webview_title, "field 'title'", TextView.class);
        activity.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserRegisterActivity target = this.activity;
        // A second unbind fails here instead of calling setOnClickListener on view references that
        // were already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so the guard above catches every later call.
        this.activity = null;

        target.phoneNumberET = null;
        target.cleanIV = null;
        target.codeInputET = null;
        target.cleanCodeIV = null;
        target.getMsgCodeTV = null;
        target.passwordInputET = null;
        target.passEyeIV = null;
        target.recommendPhoneNumberET = null;
        target.cleanRecommendPhoneIV = null;
        target.registerCheckbox = null;
        target.loginBtnTV = null;
        target.title = null;
        target.ivBack = null;

        // Removing the listeners drops the views' reference to the activity, which each anonymous
        // listener class holds.
        cleanIVView.setOnClickListener(null);
        cleanIVView = null;
        cleanCodeIVView.setOnClickListener(null);
        cleanCodeIVView = null;
        getMsgCodeTVView.setOnClickListener(null);
        getMsgCodeTVView = null;
        passEyeIVView.setOnClickListener(null);
        passEyeIVView = null;
        cleanRecommendPhoneIVView.setOnClickListener(null);
        cleanRecommendPhoneIVView = null;
        loginBtnTVView.setOnClickListener(null);
        loginBtnTVView = null;
    }
}
