/*
 * Runs the password-reset screen, where the user enters a phone number, an SMS code and a new
 * password twice. Phone edits reach onPhoneChanged and the other fields reach the shared
 * TextWatcher; both toggle clear icons and re-check whether the send-code and confirm buttons may
 * be enabled. Clicks land in onViewClicked, which either edits a field locally or validates input
 * and hands it to the injected presenter. The presenter answers through the contract callbacks to
 * run the send-code countdown, show messages and finish a successful reset, while countdownRunning
 * stops phone edits from re-enabling the send-code button mid-countdown.
 */
package com.dormetix.baobao.userrest.ui.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseMvpActivity;
import com.dormetix.baobao.event.AutoLoginEvent;
import com.dormetix.baobao.userregister.ui.activity.UserRegisterActivity;
import com.dormetix.baobao.userrest.contract.UserResetPdContract;
import com.dormetix.baobao.userrest.component.DaggerUserResetPdComponent;
import com.dormetix.baobao.userrest.presenter.UserResetPdPresenter;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.baobao.widget.PhoneEditText;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.utils.CheckUtils;
import com.dormetix.limabase.utils.DensityUtils;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * <p>描述：重置密码界面</p>
 * <p>
 * 实时检测输入，当都满足条件的时候，确认按钮可用，显示清空按钮
 * 当删除输入内容时隐藏清除按钮
 * </p>
 * <p>
 * 密码显示和隐藏
 */

public class UserResetPdActivity extends BaseMvpActivity<UserResetPdPresenter> implements TextWatcher,
        UserResetPdContract.View,CustomAdapt {


    /**
     * The bound views are package-private so the _ViewBinding class in the same package can assign
     * them; its unbind sets them back to null, so they must not be used after that.
     */
    @BindView(R.id.phone_number_ET)
    PhoneEditText phoneNumberET;
    @BindView(R.id.clean_IV)
    ImageView cleanIV;
    @BindView(R.id.msm_input_ET)
    EditText msmInputET;
    @BindView(R.id.get_msg_code_TV)
    TextView getMsgCodeTV;
    @BindView(R.id.clean_code_IV)
    ImageView cleanCodeIV;
    @BindView(R.id.password_input_ET)
    EditText passwordInputET;
    @BindView(R.id.pass_eye_IV)
    ImageView passEyeIV;
    @BindView(R.id.clean_passwd_IV)
    ImageView cleanPasswdIV;
    @BindView(R.id.confirm_password_input_ET)
    EditText confirmPasswordInputET;
    @BindView(R.id.pass_confirm_eye_IV)
    ImageView passConfirmEyeIV;
    @BindView(R.id.clean_confirm_passwd_IV)
    ImageView cleanConfirmPasswdIV;
    @BindView(R.id.input_info_container)
    LinearLayout inputInfoContainer;
    @BindView(R.id.login_btn_TV)
    TextView loginBtnTV;
    @BindView(R.id.action_register)
    TextView actionRegisterTV;
    @BindView(R.id.webview_title)
    TextView title;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * True from onCountdownStart until onCountdownFinish; while set, onPhoneChanged leaves
     * getMsgCodeTV disabled even if the phone number becomes valid.
     */
    private boolean countdownRunning = false;
    /**
     * Builds the Dagger component from the app-wide component and this activity as the view
     * module, then injects into this activity.
     */
    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {
        DaggerUserResetPdComponent
                .builder()
                .appComponent(appComponent)
                .viewModule(this)
                .build()
                .inject(this);
    }
    @Override
    protected boolean shouldCheckFocus(MotionEvent ev) {
        return true;
    }
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_userrest;
    }

    /**
     * The phone field reports through its own PhoneEditText callback, while the code field and
     * both password fields share this activity as their TextWatcher, so onTextChanged has to tell
     * them apart.
     */
    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // 设置可见性
        passEyeIV.setSelected(false);
        cleanConfirmPasswdIV.setSelected(false);
        title.setText("重置密码");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(view->onBackClick(view));
        phoneNumberET.setOnPhoneEditTextChangeListener(this::onPhoneChanged);
        passwordInputET.addTextChangedListener(this);
        msmInputET.addTextChangedListener(this);
        confirmPasswordInputET.addTextChangedListener(this);
    }
    private void onBackClick(View v){
        exitWithAnimation();
    }
    /**
     * The phone field reports changes through its own listener rather than the shared TextWatcher,
     * so it refreshes its clear icon and both buttons here; the code button is left alone while a
     * countdown runs.
     */
    private void onPhoneChanged(String phoneNumber, boolean valid) {
        updateClearIcon(cleanIV, phoneNumber);
        if (!countdownRunning) {
            updateCodeButton();
        }
        updateLoginButton();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar(this, immersionBar, R.id.view_top);
    }

    /**
     * Shows the loading dialog with a fixed label; showMessage makes the same call with the
     * presenter's text.
     */
    @Override
    public void showLoading() {
        showLoading("正在加载...",5,true);
    }

    /**
     * Hides the loading dialog only while ActivityStack still finds an instance of this activity;
     * once the screen has left the stack, the call does nothing.
     */
    @Override
    public void closeIfOpen() {
        if(ActivityStack.getInstance().findActivity(UserResetPdActivity.class)!=null) {
            hideLoadingDialog();
        }
    }

    /**
     * Used both by the presenter and for this class's own validation errors; the text goes to a
     * long toast, unlike showMessage, which uses the loading dialog.
     */
    @Override
    public void displayMessage(@NonNull String message) {
        CheckUtils.checkNotNull(message);
        ToastHelper.getInstance(this).showLongToast(message);

    }

    /**
     * Starts the intent through DensityUtils.startActivity rather than this activity's own
     * startActivity.
     */
    public void launchIntent(@NonNull Intent intent) {
        CheckUtils.checkNotNull(intent);
        DensityUtils.startActivity(intent);
    }

    /**
     * overridePendingTransition is called right after finish() so the fade applies to this
     * activity's exit; the back arrow and the register link both leave through here.
     */
    @Override
    public void exitWithAnimation() {
        finish();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * Clearing the code or password fields with setText("") fires onTextChanged, which hides that
     * field's clear icon and re-checks the confirm button.
     */
    @OnClick({R.id.clean_IV, R.id.get_msg_code_TV, R.id.clean_code_IV, R.id.pass_eye_IV, R.id.clean_passwd_IV, R.id
            .pass_confirm_eye_IV, R.id.clean_confirm_passwd_IV, R.id.login_btn_TV,R.id.action_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean_IV:
                phoneNumberET.setText("");
                break;
            case R.id.get_msg_code_TV:
                if (presenter != null) {
                    // A code is requested only for a valid trimmed number, with "PASSWORD" as the
                    // second argument; with an invalid number nothing is sent, but the tracking
                    // call below still runs.
                    if (CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim())) {
                        presenter.sendVerifyCode(phoneNumberET.getPhoneText().trim(),"PASSWORD");
                    }
                    presenter.savePhone(TrackingEvents.forgetClickSendCaptchEvent);
                }
                break;
            case R.id.clean_code_IV:
                msmInputET.setText("");
                break;
            case R.id.pass_eye_IV:
                togglePasswordVisibility(passEyeIV, passwordInputET);
                break;
            case R.id.clean_passwd_IV:
                passwordInputET.setText("");
                break;
            case R.id.pass_confirm_eye_IV:
                togglePasswordVisibility(passConfirmEyeIV, confirmPasswordInputET);
                break;
            case R.id.clean_confirm_passwd_IV:
                confirmPasswordInputET.setText("");
                break;
            case R.id.login_btn_TV:
                // Validation and any reset request run first; the confirm-click tracking call
                // follows whether or not validation passed.
                initSwipeBack();
                presenter.savePhone(TrackingEvents.forgetClickConfirmEvent);
                break;
            case R.id.action_register:
                // The register screen is launched before this one finishes, so going back from it
                // does not return here.
                launchIntent(new Intent(this, UserRegisterActivity.class));
                exitWithAnimation();
                break;
        }
    }
    /**
     * Re-validates all four inputs at click time. When they pass and the two trimmed passwords are
     * equal, it asks the presenter to reset; otherwise it shows one of two toasts and sends
     * nothing.
     */
    private void initSwipeBack() {
        //校验输入
        boolean phoneNumberValid = CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim());
        boolean pwdValid = CommonUtils.isValidUsername(passwordInputET.getText().toString().trim());
        boolean pwdValid2 = CommonUtils.isValidUsername(confirmPasswordInputET.getText().toString().trim());
        boolean verifyCodeValid = CommonUtils.isNotEmpty(msmInputET.getText().toString().trim());
        if (phoneNumberValid && pwdValid && pwdValid2 && verifyCodeValid ) {
            //进行请求操作
            if(TextUtils.equals(passwordInputET.getText().toString().trim(),confirmPasswordInputET.getText().toString().trim()))
            {
                if(presenter != null){
                    presenter.resetPassword(phoneNumberET.getPhoneText().trim(), msmInputET.getText().toString().trim(),confirmPasswordInputET.getText().toString().trim(),confirmPasswordInputET.getText().toString().trim());
                }
            }
            else
            {
                displayMessage("密码不一致");
            }
        } else {
            displayMessage("请填写正确手机号/验证码/密码");
        }
    }

    @Override
    public void onCountdownStart() {
        // Set first, so phone edits during the countdown skip updateCodeButton.
        countdownRunning = true;
        getMsgCodeTV.setEnabled(false);
        // The label starts at 60s before the first tick arrives. The button stays disabled until
        // the presenter calls onCountdownFinish.
        getMsgCodeTV.setText("60s");
        presenter.savePhone(TrackingEvents.forgetSendCaptchSuccessEvent);
    }

    @Override
    public void onCountdownTick(long time) {
        // For example, a tick value of 42 shows as "42s".
        getMsgCodeTV.setText(String.format("%ds",time));
    }

    @Override
    public void onCountdownFinish() {
        getMsgCodeTV.setText("重新获取验证码");
        // The flag is cleared before the re-check, so the button turns enabled only if the current
        // phone number is valid; otherwise it stays disabled with the retry label.
        countdownRunning = false;
        updateCodeButton();
    }

    @Override
    public void onResetSucceeded(String name, String pwd) {
        // The AutoLoginEvent with name and pwd is posted even when presenter is null; the tracking
        // call and onPasswordChanged need a presenter.
        AutoLoginEvent autoLoginEvent = new AutoLoginEvent(true,name,pwd);
        EventBus.getInstance().post(autoLoginEvent);
        if(presenter != null){
            presenter.savePhone(TrackingEvents.forgetChangeSuccessEvent);
            presenter.onPasswordChanged(this);

        }
    }

    @Override
    public void showMessage(String message){
        showLoading(message,5,true);
    }
    /**
     * Enables confirm only when the phone is valid, both passwords pass isValidUsername and the
     * code is non-empty, all after trimming; it does not compare the two passwords, which
     * initSwipeBack does at click time.
     */
    private void updateLoginButton() {
        //校验输入
        boolean phoneNumberValid = CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim());
        boolean pwdValid = CommonUtils.isValidUsername(passwordInputET.getText().toString().trim());
        boolean pwdValid2 = CommonUtils.isValidUsername(confirmPasswordInputET.getText().toString().trim());
        boolean verifyCodeValid = CommonUtils.isNotEmpty(msmInputET.getText().toString().trim());
        if (phoneNumberValid && pwdValid2 && pwdValid && verifyCodeValid ) {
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
     * Follows phone validity alone; onPhoneChanged skips it while countdownRunning is set.
     */
    private void updateCodeButton() {
        if (CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim())) {
            getMsgCodeTV.setEnabled(true);
        } else {
            getMsgCodeTV.setEnabled(false);
        }
    }

    /**
     * TextUtils.isEmpty treats null like empty; INVISIBLE rather than GONE keeps the icon's layout
     * space, so neighbouring views do not shift.
     */
    private void updateClearIcon(ImageView imageView, String str) {
        if (!TextUtils.isEmpty(str)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The eye icon's selected state acts as the visibility flag. Starting unselected, one tap
     * selects it and switches to the visible-password type, and a second tap masks the text again.
     */
    private void togglePasswordVisibility(ImageView passEye, EditText editText) {
        passEye.setSelected(!passEye.isSelected());
        if (!passEye.isSelected()) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        editText.setCursorVisible(true);
        // Puts the cursor after the last character, e.g. setSelection(8) for eight characters;
        // empty text is skipped.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            editText.setSelection(editText.getText().length()); // 获取文本长度，将光标放到该位置
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The changed text is matched against each field's Editable by hashCode, in the order code,
     * password, confirm, to pick which clear icon to update; the confirm button is re-checked in
     * every case.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (msmInputET.getText().hashCode() == s.hashCode()) {
            updateClearIcon(cleanCodeIV, s.toString());
        } else if (passwordInputET.getText().hashCode() == s.hashCode()) {
            updateClearIcon(cleanPasswdIV, s.toString());
        } else if (confirmPasswordInputET.getText().hashCode() == s.hashCode()) {
            updateClearIcon(cleanConfirmPasswdIV, s.toString());
        }
        updateLoginButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
    /**
     * With isBaseOnWidth false, AutoSize scales this screen against a design height of 667 dp.
     */
    @Override
    public float getSizeInDp() {
        return 667;
    }
    @Override
    public boolean isImmersive() {
        return true;
    }
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
    @Override
    public boolean isImmersionEnabled() {
        return true;
    }
}
