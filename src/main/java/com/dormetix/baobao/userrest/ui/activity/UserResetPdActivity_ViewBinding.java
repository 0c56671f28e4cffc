/*
 * Binds the reset activity's fields from an inflated view tree, routes nine clickable views to
 * onViewClicked, and undoes both in unbind. The constructor looks up every view by id through
 * ButterKnife's Utils, which throws when an id is missing or the view has the wrong type. It keeps
 * each clickable view so that unbind can later detach its listener. unbind works once per
 * instance; it clears the activity's fields first, then the listeners and the kept views.
 */
package com.dormetix.baobao.userrest.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormetix.baobao.R;
import com.dormetix.baobao.widget.PhoneEditText;

/**
 * Besides target, holds one reference per clickable view; these exist only so unbind can remove
 * the listeners set in the constructor.
 */
public class UserResetPdActivity_ViewBinding implements Unbinder {
  private UserResetPdActivity target;

  private View cleanIVView;

  private View getMsgCodeView;

  private View cleanCodeView;

  private View passEyeView;

  private View cleanPasswdView;

  private View passConfirmEyeView;

  private View cleanConfirmPasswdView;

  private View loginBtnView;

  private View actionRegisterView;

  /**
   * Runs on the UI thread once the layout exists; each description string appears only in the
   * exception thrown when a lookup or cast fails.
   */
  @UiThread
  public UserResetPdActivity_ViewBinding(UserResetPdActivity target, View source) {
    this.target = target;

    // Views without a click handler need one step, since findRequiredViewAsType finds and
    // type-checks together.
    target.phoneNumberET = Utils.findRequiredViewAsType(source, R.id.phone_number_ET, "field 'phoneNumberET'"
        , PhoneEditText.class);
    // Reused for each clickable view: the raw View gets the listener and is kept for unbind, while
    // the cast copy goes into the activity field.
    View view;
    view = Utils.findRequiredView(source, R.id.clean_IV, "field 'cleanIV' and method 'onViewClicked'");
    target.cleanIV = Utils.castView(view, R.id.clean_IV, "field 'cleanIV'", ImageView.class);
    cleanIVView = view;
    // DebouncingOnClickListener drops a click delivered before the main thread has handled the
    // previous one, so two clicks dispatched in the same pass reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each anonymous listener captures target, so the view holds a reference to the activity
        // until unbind removes the listener.
        target.onViewClicked(v);
      }
    });
    target.msmInputET = Utils.findRequiredViewAsType(source, R.id.msm_input_ET, "field 'msmInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_msg_code_TV, "field 'getMsgCodeTV' and method 'onViewClicked'");
    target.getMsgCodeTV = Utils.castView(view, R.id.get_msg_code_TV, "field 'getMsgCodeTV'", TextView.class);
    getMsgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_code_IV, "field 'cleanCodeIV' and method 'onViewClicked'");
    target.cleanCodeIV = Utils.castView(view, R.id.clean_code_IV, "field 'cleanCodeIV'", ImageView.class);
    cleanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.passwordInputET = Utils.findRequiredViewAsType(source, R.id.password_input_ET, "field 'passwordInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pass_eye_IV, "field 'passEyeIV' and method 'onViewClicked'");
    target.passEyeIV = Utils.castView(view, R.id.pass_eye_IV, "field 'passEyeIV'", ImageView.class);
    passEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_passwd_IV, "field 'cleanPasswdIV' and method 'onViewClicked'");
    target.cleanPasswdIV = Utils.castView(view, R.id.clean_passwd_IV, "field 'cleanPasswdIV'", ImageView.class);
    cleanPasswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.confirmPasswordInputET = Utils.findRequiredViewAsType(source, R.id.confirm_password_input_ET, "field 'confirmPasswordInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pass_confirm_eye_IV, "field 'passConfirmEyeIV' and method 'onViewClicked'");
    target.passConfirmEyeIV = Utils.castView(view, R.id.pass_confirm_eye_IV, "field 'passConfirmEyeIV'", ImageView.class);
    passConfirmEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_confirm_passwd_IV, "field 'cleanConfirmPasswdIV' and method 'onViewClicked'");
    target.cleanConfirmPasswdIV = Utils.castView(view, R.id.clean_confirm_passwd_IV, "field 'cleanConfirmPasswdIV'", ImageView.class);
    cleanConfirmPasswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inputInfoContainer = Utils.findRequiredViewAsType(source, R.id.input_info_container, "field 'inputInfoContainer'"
        , LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_btn_TV, "field 'loginBtnTV' and method 'onViewClicked'");
    target.loginBtnTV = Utils.castView(view, R.id.login_btn_TV, "field 'loginBtnTV'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_register, "field 'actionRegisterTV' and method 'onViewClicked'");
    target.actionRegisterTV = Utils.castView(view, R.id.action_register, "field 'actionRegisterTV'", TextView.class);
    actionRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.webview_title, "field 'title'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  /**
   * Callable once per instance: a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserResetPdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so a repeated call hits the check above even if a later step
    // throws.
    this.target = null;

    // After this the activity's bound fields are null, and its code must not touch them.
    target.phoneNumberET = null;
    target.cleanIV = null;
    target.msmInputET = null;
    target.getMsgCodeTV = null;
    target.cleanCodeIV = null;
    target.passwordInputET = null;
    target.passEyeIV = null;
    target.cleanPasswdIV = null;
    target.confirmPasswordInputET = null;
    target.passConfirmEyeIV = null;
    target.cleanConfirmPasswdIV = null;
    target.inputInfoContainer = null;
    target.loginBtnTV = null;
    target.actionRegisterTV = null;
    target.title = null;
    target.ivBack = null;

    // Removing the listeners drops the references from these views back to the activity; the kept
    // views are then released as well.
    cleanIVView.setOnClickListener(null);
    cleanIVView = null;
    getMsgCodeView.setOnClickListener(null);
    getMsgCodeView = null;
    cleanCodeView.setOnClickListener(null);
    cleanCodeView = null;
    passEyeView.setOnClickListener(null);
    passEyeView = null;
    cleanPasswdView.setOnClickListener(null);
    cleanPasswdView = null;
    passConfirmEyeView.setOnClickListener(null);
    passConfirmEyeView = null;
    cleanConfirmPasswdView.setOnClickListener(null);
    cleanConfirmPasswdView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    actionRegisterView.setOnClickListener(null);
    actionRegisterView = null;
  }
}
