/*
 * Wires the certification activity's views from a root view and routes five clickable views to
 * onViewClicked, keeping those five so unbind can detach them. The constructor must run before any
 * activity code touches its view fields. unbind then nulls every field and listener, and a second
 * unbind throws. Clicks go through ButterKnife's DebouncingOnClickListener, which drops a second
 * click posted before the first has been handled, so a quick double tap on submit triggers one
 * certify call.
 */
package com.dormetix.baobao.certification.ui.activity;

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

public class UserCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the binding as released.
   */
  private UserCertificationActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View cardtypeView;

  private View actionGoMainView;

  private View backView;

  private View agreeView;

  private View loginBtnView;

  @UiThread
  public UserCertificationActivity_ViewBinding(final UserCertificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.webviewTitle = Utils.findRequiredViewAsType(source, R.id.webview_title, "field 'webviewTitle'", TextView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_ET, "field 'nameET'", EditText.class);
    // A view that is both a field and a click target is found once, cast into the field, stored
    // for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.cardtype_ET, "field 'cardtypeET' and method 'onViewClicked'");
    target.cardtypeET = Utils.castView(view, R.id.cardtype_ET, "field 'cardtypeET'", TextView.class);
    cardtypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardIdET = Utils.findRequiredViewAsType(source, R.id.cardId_ET, "field 'cardIdET'", EditText.class);
    target.agreeCBox = Utils.findRequiredViewAsType(source, R.id.agree_CBox, "field 'agreeCBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.agree_TV, "field 'agreeTV' and method 'onViewClicked'");
    target.agreeTV = Utils.castView(view, R.id.agree_TV, "field 'agreeTV'", TextView.class);
    agreeView = view;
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
    view = Utils.findRequiredView(source, R.id.action_register, "field 'actionGoMainTV' and method 'onViewClicked'");
    target.actionGoMainTV = Utils.castView(view, R.id.action_register, "field 'actionGoMainTV'", TextView.class);
    actionGoMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCertificationActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call throws.
    this.target = null;

    target.webviewTitle = null;
    target.nameET = null;
    target.cardtypeET = null;
    target.cardIdET = null;
    target.agreeCBox = null;
    target.agreeTV = null;
    target.loginBtnTV = null;
    target.actionGoMainTV = null;
    target.iv_back = null;

    // Listeners are removed so the views no longer hold the activity through these anonymous
    // listener objects.
    cardtypeView.setOnClickListener(null);
    cardtypeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    actionGoMainView.setOnClickListener(null);
    actionGoMainView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
