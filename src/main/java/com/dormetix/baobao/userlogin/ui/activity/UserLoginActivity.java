/*
 * Drives the phone-number login screen, which switches between password login and SMS
 * verification-code login through the presenter's loginType. Edits to the two inputs refresh the
 * clear icons, the get-code button and the login button. All bound clicks go through
 * onViewClicked, which dispatches by view id. View-contract callbacks lay out the form for each
 * mode and drive the code countdown text. On success they pass user data to the Unicorn
 * customer-service SDK, post EventBus events and open MainActivity. Every user action is reported
 * through trackEvent, so the Analytics helper must be set before onCreate runs.
 */
package com.dormetix.baobao.userlogin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dormetix.baobao.MainActivity;
import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseMvpActivity;
import com.dormetix.baobao.event.BBKillEvent;
import com.dormetix.baobao.event.BBRegisterEvent;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.contract.LoginContract;
import com.dormetix.baobao.userlogin.di.DaggerUserLoginComponent;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.userlogin.presenter.UserLoginPresenter;
import com.dormetix.baobao.userlogin.ui.mode.LoginMode;
import com.dormetix.baobao.userregister.ui.activity.UserRegisterActivity;
import com.dormetix.baobao.userrest.ui.activity.UserResetPdActivity;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.widget.PhoneEditText;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.utils.DensityUtils;
import com.dormetix.limabase.utils.Preconditions;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Implements CustomAdapt so AutoSize scales this screen from a fixed design height rather than
 * from the width.
 */
public class UserLoginActivity extends BaseMvpActivity<UserLoginPresenter> implements LoginContract.LoginView, CustomAdapt {

  @BindView(R.id.phone_number_ET) PhoneEditText phoneNumberET;
  @BindView(R.id.clean_IV) ImageView cleanIV;
  @BindView(R.id.password_input_ET) EditText passwordInputET;
  @BindView(R.id.pass_eye_IV) ImageView passEyeIV;
  @BindView(R.id.forget_password) TextView forgetPasswordTV;
  @BindView(R.id.login_btn_TV) TextView loginBtnTV;
  @BindView(R.id.change_login) TextView changeLoginTV;
  @BindView(R.id.get_msg_code_TV) TextView getMsgCodeTV;
  @BindView(R.id.clean_passwd_IV) ImageView cleanPasswdIV;
  @BindView(R.id.action_register) TextView actionRegister;
  @BindView(R.id.webview_title) TextView title;
  /**
   * Set from outside through UserLoginActivityHelper.injectTracker; trackEvent dereferences it,
   * including the call made in onCreate.
   */
  Analytics helper;
  /**
   * True when the screen was opened with the extra key_web_login. In that case, leaving by back
   * press or by a successful login posts BBKillEvent(true).
   */
  private boolean webLogin = false;

  @Override
  public int getLayoutId(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_userlogin;
  }

  @Override
  public boolean isImmersionEnabled() {
    return true;
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Override
  protected boolean shouldCheckFocus(MotionEvent event) {
    // Answers true for every MotionEvent, without looking at where the touch lands.
    return true;
  }

  @Override
  public float getSizeInDp() {
    // Because isBaseOnWidth returns false, AutoSize treats 667 dp as the design height of this
    // screen.
    return 667.0F;
  }

  @Override
  public boolean isBaseOnWidth() {
    return false;
  }

  @Override
  public void setupComponent(@NonNull AppComponent appComponent) {
    // Builds the Dagger component with this activity as the view and injects this activity's
    // dependencies.
    DaggerUserLoginComponent.builder().appComponent(appComponent).view(this).build().inject(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initStatusBar(this, immersionBar, R.id.view_top);
    // Reports that the login screen was shown.
    trackEvent(TrackingEvents.exhibitionEvent);
  }

  @Override
  public void initViews(@Nullable Bundle savedInstanceState) {
    // The screen always opens in verification-code mode, which matches the title set below.
    if (presenter != null) {
      presenter.setLoginType(LoginMode.VER_CODE);
    }
    passEyeIV.setSelected(false);
    actionRegister.setVisibility(View.VISIBLE);
    webLogin = getIntent().getBooleanExtra("key_web_login", false);
    title.setText("验证码登录");
    // Each phone edit refreshes the phone clear icon, the get-code button and the login button
    // together.
    phoneNumberET.setOnPhoneEditTextChangeListener(this::onPhoneInputChanged);
    passwordInputET.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // In verification-code mode the clear icon follows the text; in password mode an empty
        // string is passed so the icon stays hidden.
        if (presenter != null && presenter.loginType == LoginMode.VER_CODE) {
          setClearIconVisible(cleanPasswdIV, s.toString());
        } else {
            setClearIconVisible(cleanPasswdIV, "");
        }
        // Re-evaluated on every keystroke so the login button tracks both fields.
        updateLoginButton();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    if (presenter != null) {
      presenter.subscribeAutoLogin();
    }
  }

  private void onPhoneInputChanged(String s, boolean inputDone) {
    setClearIconVisible(cleanIV, s);
    updateGetCodeButton();
    updateLoginButton();
  }

  @Override
  public void showProgress() {
    showLoading("正在登录...", 5, true);
  }

  @Override
  public void showLoginResult(String resultCode, String resultMsg) {

  }

  @Override
  public void showUrl(String xEncode) {
    // Reuses the loading dialog to display the given string.
    showLoading(xEncode, 5, true);
  }

  @Override
  public void hideLoading() {
      // Hides the loading indicator only while a UserLoginActivity is still in the activity stack,
      // so a late callback after the screen is gone does nothing.
      if (ActivityStack.getInstance().findActivity(UserLoginActivity.class) != null) {
          hideLoadingDialog();
      }
  }

  @Override
  public void showError(@NonNull String message) {
    Preconditions.checkNotNull(message);
    ToastHelper.getInstance(this).showLongToast(message);
  }

  @OnClick(
      {
          R.id.clean_IV, R.id.pass_eye_IV, R.id.forget_password, R.id.login_btn_TV, R.id.change_login,
          R.id.get_msg_code_TV, R.id.clean_passwd_IV, R.id.action_register
      }
  )
  public void onViewClicked(View view) {
    // Every click bound by UserLoginActivity_ViewBinding arrives here and is routed by view id.
    switch (view.getId()) {
    case R.id.clean_IV:
      phoneNumberET.setText("");
      break;
    case R.id.clean_passwd_IV:
      passwordInputET.setText("");
      break;
    case R.id.pass_eye_IV:
      togglePasswordVisibility();
      break;
    case R.id.forget_password: // 跳转到重置密码页面
      startIntent(new Intent(this, UserResetPdActivity.class));
      trackEvent(TrackingEvents.loginClickForgetPwdEvent);
      break;
    case R.id.login_btn_TV:
      if (presenter != null) {
        // The same button serves both modes; the presenter's current loginType picks the request
        // path.
        if (presenter.loginType == LoginMode.VER_CODE) {
          loginWithVerCode();
          trackEvent(TrackingEvents.loginWithCaptchEvent);
        } else if (presenter.loginType == LoginMode.PASSWD) {
          loginWithPasswd();
          trackEvent(TrackingEvents.loginWithPasswordEvent);
        }
      }
      break;
    case R.id.change_login:
      // Flips the presenter between the two login modes.
      initSwipeBack();
      break;
    case R.id.get_msg_code_TV: // 获取验证码
      if (presenter != null) {
        // No code is requested for an invalid number, but the tracking event below is still sent.
        if (CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim())) {
          presenter.sendVerifyCode(phoneNumberET.getPhoneText().trim(), "LOGIN");
        }
      }
      trackEvent(TrackingEvents.loginSendCaptchEvent);
      break;
    case R.id.action_register:
      startIntent(new Intent(this, UserRegisterActivity.class));
      trackEvent(TrackingEvents.loginClickRegisterEvent);
      break;
    default:
      break;
    }
  }

  public void startIntent(@NonNull Intent intent) {
    Preconditions.checkNotNull(intent);
    // Launches through DensityUtils rather than through this activity's own startActivity.
    DensityUtils.startActivity(intent);
  }

  @Override
  public void killMyself() {
    finish();
  }

  /**
   * Lays out the form for password login. The switch label offers code login, the field is cleared
   * and masked, the eye toggle appears unselected, and the get-code button is hidden.
   */
  @Override
  public void showLoading() {
    changeLoginTV.setText(DensityUtils.getResources(this).getString(R.string.user_change_login_code));
    forgetPasswordTV.setVisibility(View.VISIBLE);
    passwordInputET.setText("");
    passwordInputET.setHint(DensityUtils.getResources(this).getString(R.string.input_password));
    passwordInputET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    passEyeIV.setVisibility(View.VISIBLE);
    passEyeIV.setSelected(false);
    getMsgCodeTV.setVisibility(View.INVISIBLE);
    // Only the selected state is reset on a mode change; the enabled state is left to
    // updateLoginButton.
    loginBtnTV.setSelected(false);
  }

  /**
   * Lays out the form for verification-code login. Input is digits only, the forgot-password link
   * and eye toggle are hidden, and the get-code button is shown with its enabled state recomputed.
   */
  @Override
  public void initImmersionBar() {
    changeLoginTV.setText(DensityUtils.getResources(this).getString(R.string.user_change_login_passwd));
    forgetPasswordTV.setVisibility(View.INVISIBLE);
    passwordInputET.setText("");
    passwordInputET.setHint(DensityUtils.getResources(this).getString(R.string.place_code_number));
    passwordInputET.setInputType(InputType.TYPE_CLASS_NUMBER);
    passEyeIV.setVisibility(View.INVISIBLE);
    updateGetCodeButton();
    getMsgCodeTV.setVisibility(View.VISIBLE);
    loginBtnTV.setSelected(false);
  }

  /**
   * 在密码登录与验证码登录之间切换
   */
  private void initSwipeBack() {
    // PASSWD becomes VER_CODE and VER_CODE becomes PASSWD, and the title shows the new mode;
    // without a presenter nothing changes.
    if (presenter != null) {
      LoginMode mode = presenter.loginType;
      switch (mode) {
      case PASSWD:
        presenter.setLoginType(LoginMode.VER_CODE);
        title.setText("验证码登录");
        break;
      case VER_CODE:
        title.setText("密码登录");
        presenter.setLoginType(LoginMode.PASSWD);
        break;
      default:
        break;
      }
    }
  }

  /**
   * 设置清除图标的显示与隐藏
   */
  private void setClearIconVisible(ImageView view, String s) {
    // Null and empty strings both hide the icon, and INVISIBLE keeps its layout space.
    if (!TextUtils.isEmpty(s)) {
      view.setVisibility(View.VISIBLE);
    } else {
      view.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * 更新登录按钮的enable状态
   */
  private void updateLoginButton() {
    boolean isPhoneValid = CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim());
    // The same isValidUsername check applies to the second field in both login modes.
    boolean isVerCodeValid = CommonUtils.isValidUsername(passwordInputET.getText().toString().trim());
    if (isPhoneValid && isVerCodeValid) {
      // setEnabled is called only when the state actually changes.
      if (!loginBtnTV.isEnabled()) {
        loginBtnTV.setEnabled(true);
      }
    } else {
      if (loginBtnTV.isEnabled()) {
        loginBtnTV.setEnabled(false);
      }
    }
  }

  /**
   * 更新获取验证码按钮的enable状态
   * 当手机号码验证通过时才满足获取验证码条件
   */
  private void updateGetCodeButton() {
    // Does nothing in password mode, leaving the hidden button's state untouched.
    if (presenter != null && presenter.loginType == LoginMode.VER_CODE) {
      boolean isPhoneValid = CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim());
      // Example: a valid number with countingDown false enables the button; an invalid
      // number, or countingDown true, disables it.
      if (isPhoneValid && !presenter.countingDown) {
        getMsgCodeTV.setEnabled(true);
      } else {
        getMsgCodeTV.setEnabled(false);
      }
    }
  }

  private void togglePasswordVisibility() {
    // A selected eye means plain text; an unselected eye means masked input.
    passEyeIV.setSelected(!passEyeIV.isSelected());
    if (!passEyeIV.isSelected()) {
      passwordInputET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      passwordInputET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    passwordInputET.setCursorVisible(true);
    // Changing the input type can move the caret, so when there is text it is put back after the
    // last character.
    if (!TextUtils.isEmpty(passwordInputET.getText().toString())) {
      passwordInputET.setSelection(passwordInputET.getText().length());
    }
  }

  /**
   * Starts the countdown display: the get-code button is disabled and shows 120s until
   * showCountdown updates it.
   */
  @Override
  public void onCountdownStart() {
    // These null checks skip view updates once unbind has cleared the bound fields.
    if (getMsgCodeTV != null) {
      getMsgCodeTV.setEnabled(false);
      getMsgCodeTV.setText("120s");
    }
  }

  @Override
  public void showCountdown(long countdown) {
    if (getMsgCodeTV != null) {
      // For example, a countdown of 45 is shown as 45s.
      getMsgCodeTV.setText(String.format("%ds", countdown));
    }
  }

  @Override
  public void onCountdownFinish() {
    if (getMsgCodeTV != null) {
      // Restores the re-request label, then lets updateGetCodeButton decide whether the button is
      // enabled again.
      getMsgCodeTV.setText("重新获取验证码");
      updateGetCodeButton();
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Posted after super.onBackPressed has already started closing this screen.
    if (webLogin) {
      EventBus.getInstance().post(new BBKillEvent(true));
    }
  }

  /**
   * Runs the successful-login hand-off. It posts BBKillEvent for web logins, pushes the stored
   * user to the Unicorn SDK, posts BBRegisterEvent(1), opens MainActivity and finishes this
   * screen.
   */
  @Override
  public void resetForm() {

    if (webLogin) {
      EventBus.getInstance().post(new BBKillEvent(true));
    }
    HlbUserInfo userInfo = UserInfoManager.getInstance().getHlbUserInfo();
    // 设置网易七鱼用户信息
    setUnicornUserInfo(userInfo);
    EventBus.getInstance().post(new BBRegisterEvent(1));
    startIntent(new Intent(this, MainActivity.class));
    killMyself();
    // Called right after finish so the fade animations apply to this screen's exit.
    overridePendingTransition(android.R.anim.fade_in, R.anim.fast_fade_out);
    trackEvent(TrackingEvents.loginSuccessEvent);
  }

  /**
   * Builds the Unicorn user record from the stored user info and the session token; data holds the
   * JSON text of buildUserInfoList's array.
   */
  private void setUnicornUserInfo(HlbUserInfo userInfo) {
    YSFUserInfo info = new YSFUserInfo();
    info.userId = userInfo.getUserId();
    // 获取客服参数
    info.authToken = UserInfoManager.getInstance().getHlbToken();
    // The mobile number fills both mobile_phone and account. The last slot gets 已认证 when the flag
    // equals CERTIFIED, otherwise 未认证.
    info.data = buildUserInfoList(userInfo.getAgentName(), userInfo.getMobile(), userInfo.getEmail(),
        userInfo.getHeadUrl(), userInfo.getMobile(),
        userInfo.getRealNameCertificationFlag().equals("CERTIFIED") ? "已认证" : "未认证").toJSONString();
    Unicorn.setUserInfo(info);
  }

  @Override
  public void showMessage(String msg) {
    ToastHelper.getInstance(this).showLongToast(msg);
  }

  /**
   * Six entries in fixed order. The first four carry no index or label; account gets index 0 with
   * a label, and identity_date gets index 2 with a label.
   */
  private JSONArray buildUserInfoList(
      String realName, String mobile, String email, String avatar, String account, String identityDate) {

    JSONArray infoArr = new JSONArray();
    infoArr.add(buildUserInfoItem("real_name", realName, false, -1, null, null));
    infoArr.add(buildUserInfoItem("mobile_phone", mobile, false, -1, null, null));
    infoArr.add(buildUserInfoItem("email", email, false, -1, null, null));
    infoArr.add(buildUserInfoItem("avatar", avatar, false, -1, null, null));
    infoArr.add(buildUserInfoItem("account", account, false, 0, "账号", null));
    infoArr.add(buildUserInfoItem("identity_date", identityDate, false, 2, "注册日期", null));
    return infoArr;
  }

  /**
   * Optional keys are left out instead of written with defaults: hidden only when true, index only
   * when non-negative, label and href only when non-empty. Example: ("account", m, false, 0, "账号",
   * null) yields only key, value, index 0 and label.
   */
  private JSONObject buildUserInfoItem(String key, Object value, boolean hidden, int index, String label, String href) {
    JSONObject map = new JSONObject();
    map.put("key", key);
    map.put("value", value);
    if (hidden) {
      map.put("hidden", true);
    }
    if (index >= 0) {
      map.put("index", index);
    }
    if (!TextUtils.isEmpty(label)) {
      map.put("label", label);
    }
    if (!TextUtils.isEmpty(href)) {
      map.put("href", href);
    }
    return map;
  }

  /**
   * Password path: requires a valid phone and a second field that passes isValidUsername, then
   * hands both trimmed values to presenter.loginWithCode.
   */
  private void loginWithPasswd() {
    boolean isPhoneValid = CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim());
    boolean isVerCodeValid = CommonUtils.isValidUsername(passwordInputET.getText().toString().trim());
    if (!isVerCodeValid || !isPhoneValid) {
      ToastHelper.getInstance(this).showShortToast(getResources().getString(R.string.invalidUser));
    } else {
      if (presenter != null) {
        // do login logic
        presenter.loginWithCode(phoneNumberET.getPhoneText().trim(), passwordInputET.getText().toString().trim());
      }
    }
  }

  /**
   * Code path: only needs a non-empty trimmed code, then calls presenter.login. Both failures show
   * the same invalidUser toast.
   */
  private void loginWithVerCode() {
    boolean isPhoneValid = CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim());
    boolean isVerCodeValid = CommonUtils.isNotEmpty(passwordInputET.getText().toString().trim());
    if (!isVerCodeValid || !isPhoneValid) {
      ToastHelper.getInstance(this).showShortToast(getResources().getString(R.string.invalidUser));
    } else {
      if (presenter != null) {
        // do login logic
        presenter.login(phoneNumberET.getPhoneText().trim(), passwordInputET.getText().toString().trim());
      }
    }
  }

  /**
   * Every event is sent under the single loginEvent id, with eventId as its value.
   */
  public void trackEvent(String eventId) {
    // 登录事件埋点上报
    helper.trackEventWithValue(TrackingEvents.loginEvent, eventId);
  }

}
