/*
 * Connects UserLoginActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id, casts it into the matching activity field and gives every
 * clickable view a debounced listener that forwards to onViewClicked. The clickable views are also
 * kept in this object's own fields so unbind can detach their listeners later. unbind works once:
 * it nulls the activity's view fields and removes the listeners, and a second call throws.
 */
package com.dormetix.baobao.userlogin.ui.activity;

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
import com.dormetix.baobao.widget.PhoneEditText;

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private UserLoginActivity target;

  /**
   * These view fields are kept only so unbind can remove the click listener from each view.
   */
  private View cleanIVView;
  private View passEyeIVView;
  private View forgetPasswordView;
  private View loginBtnView;
  private View changeLoginView;
  private View getMsgCodeView;
  private View cleanPasswdView;
  private View actionRegisterView;

  /**
   * Must run on the UI thread. Each required lookup fails with its description string if the id is
   * missing from source or the view has the wrong type.
   */
  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view before it is cast into the activity field.
    View view;
    // Bound without a click listener; phone edits reach the activity through the widget's own
    // change listener.
    target.phoneNumberET = Utils.findRequiredViewAsType(source, R.id.phone_number_ET, "field 'phoneNumberET'", PhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.clean_IV, "field 'cleanIV' and method 'onViewClicked'");
    target.cleanIV = Utils.castView(view, R.id.clean_IV, "field 'cleanIV'", ImageView.class);
    cleanIVView = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.passwordInputET = Utils.findRequiredViewAsType(source, R.id.password_input_ET, "field 'passwordInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pass_eye_IV, "field 'passEyeIV' and method 'onViewClicked'");
    target.passEyeIV = Utils.castView(view, R.id.pass_eye_IV, "field 'passEyeIV'", ImageView.class);
    passEyeIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPasswordTV' and method 'onViewClicked'");
    target.forgetPasswordTV = Utils.castView(view, R.id.forget_password, "field 'forgetPasswordTV'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_TV, "field 'loginBtnTV' and method 'onViewClicked'");
    target.loginBtnTV = Utils.castView(view, R.id.login_btn_TV, "field 'loginBtnTV'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_login, "field 'changeLoginTV' and method 'onViewClicked'");
    target.changeLoginTV = Utils.castView(view, R.id.change_login, "field 'changeLoginTV'", TextView.class);
    changeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_msg_code_TV, "field 'getMsgCodeTV' and method 'onViewClicked'");
    target.getMsgCodeTV = Utils.castView(view, R.id.get_msg_code_TV, "field 'getMsgCodeTV'", TextView.class);
    getMsgCodeView = view;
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
    view = Utils.findRequiredView(source, R.id.action_register, "field 'actionRegister' and method 'onViewClicked'");
    target.actionRegister = Utils.castView(view, R.id.action_register, "field 'actionRegister'", TextView.class);
    actionRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title view has no click handler, so it is bound without a listener.
    target.title = Utils.findRequiredViewAsType(source, R.id.webview_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the guard above trips on any later call.
    this.target = null;

    // After this the activity's view fields read null, which its getMsgCodeTV null checks
    // tolerate.
    target.phoneNumberET = null;
    target.cleanIV = null;
    target.passwordInputET = null;
    target.passEyeIV = null;
    target.forgetPasswordTV = null;
    target.loginBtnTV = null;
    target.changeLoginTV = null;
    target.getMsgCodeTV = null;
    target.cleanPasswdIV = null;
    target.actionRegister = null;
    target.title = null;

    // Removing each listener drops the forwarding closure that still references the activity.
    cleanIVView.setOnClickListener(null);
    cleanIVView = null;
    passEyeIVView.setOnClickListener(null);
    passEyeIVView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    changeLoginView.setOnClickListener(null);
    changeLoginView = null;
    getMsgCodeView.setOnClickListener(null);
    getMsgCodeView = null;
    cleanPasswdView.setOnClickListener(null);
    cleanPasswdView = null;
    actionRegisterView.setOnClickListener(null);
    actionRegisterView = null;
  }
}
