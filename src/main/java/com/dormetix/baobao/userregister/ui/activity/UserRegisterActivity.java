/*
 * Registration screen. It collects a phone number, SMS code, password, optional recommender phone
 * and an agreement checkbox, and hands network work to the injected UserRegisterPresenter. Text
 * watchers and the checkbox listener rerun updateRegisterButton, so submission is enabled only
 * while every field passes. Tapping the code button validates the phone and asks the presenter for
 * a code. The presenter's countdown then calls onCountdownStart, onCountdownTick and
 * onCountdownFinish to drive the button's label. The View2 callbacks cover the loading dialog, toasts, closing, and moving on
 * to certification after a successful login.
 */
package com.dormetix.baobao.userregister.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseMvpActivity;
import com.dormetix.baobao.certification.ui.activity.UserCertificationActivity;
import com.dormetix.baobao.userregister.contract.UserRegisterContract;
import com.dormetix.baobao.userregister.di.DaggerUserRegisterComponent;
import com.dormetix.baobao.userregister.presenter.UserRegisterPresenter;
import com.dormetix.baobao.userregister.ui.fragment.RegisterVerCodeFragment;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.baobao.widget.PhoneEditText;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.mvp.Presenter;
import com.dormetix.limabase.utils.DensityUtils;
import com.dormetix.limabase.utils.Preconditions;

import me.jessyan.autosize.internal.CustomAdapt;

public class UserRegisterActivity extends BaseMvpActivity<UserRegisterPresenter> implements UserRegisterContract.View2, CustomAdapt {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone_number_ET)
    PhoneEditText phoneNumberET;
    @BindView(R.id.clean_IV)
    ImageView cleanIV;
    @BindView(R.id.code_input_ET)
    EditText codeInputET;
    @BindView(R.id.clean_code_IV)
    ImageView cleanCodeIV;
    @BindView(R.id.get_msg_code_TV)
    TextView getMsgCodeTV;
    @BindView(R.id.password_input_ET)
    EditText passwordInputET;
    @BindView(R.id.pass_eye_IV)
    ImageView passEyeIV;
    @BindView(R.id.recommend_phone_number_ET)
    PhoneEditText recommendPhoneNumberET;
    @BindView(R.id.clean_recommend_phone_IV)
    ImageView cleanRecommendPhoneIV;
    @BindView(R.id.login_btn_TV)
    TextView loginBtnTV;
    @BindView(R.id.register_checkbox)
    CheckBox registerCheckbox;

    /**
     * Used by recordEvent to file every event under TrackingEvents.registerEvent. It must be set
     * before any event is recorded.
     */
    Analytics preferences;

    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the view and injects the presenter, which the
        // view callbacks below depend on.
        DaggerUserRegisterComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(this, immersionBar, R.id.view_top);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_userregister;
    }

    @Override
    public boolean isImmersive() {

        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        title.setText("注册");
        // Any phone change toggles its clear icon and re-evaluates both the code button and the
        // submit button.
        phoneNumberET.setOnPhoneEditTextChangeListener((phoneText, isPhoneValid) -> onPhoneTextChanged(phoneText, isPhoneValid));
        codeInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence editable, int start, int before, int count) {
                // Only the code, phone and recommender fields have clear icons. The password
                // watcher below just re-evaluates the submit button.
                setClearIconVisible(cleanCodeIV, editable.toString());
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence editable, int start, int before, int count) {
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recommendPhoneNumberET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence editable, int start, int before, int count) {
                setClearIconVisible(cleanRecommendPhoneIV, editable.toString());
                updateRegisterButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        registerCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateRegisterButton();
            }
        });
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(view -> onBackClicked(view));
    }

    private void onPhoneTextChanged(String phoneText, boolean isPhoneValid) {
        setClearIconVisible(cleanIV, phoneText);
        updateGetCodeButton();
        updateRegisterButton();
    }

    private void onBackClicked(View v) {
        killMyself();
    }

    @Override
    public void showLoadingDialog() {
        showLoading("正在加载...", 5, false);
    }

    @Override
    public void closeIfOpened() {
        // The dialog is hidden only while this activity is still in ActivityStack, so presenter
        // callbacks arriving after it has left the stack do nothing here.
        if (ActivityStack.getInstance().findActivity(UserRegisterActivity.class) != null) {
            hideLoadingDialog();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastHelper.getInstance(this).showShortToast(message);
    }

    public void startIntent(@NonNull Intent extras) {
        Preconditions.checkNotNull(extras);
        DensityUtils.startActivity(extras);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth false, AutoSize scales this screen against a 667dp design height.
        return 667;
    }

    @Override
    protected boolean shouldCheckFocus(MotionEvent ev) {
        return true;
    }

    /**
     * Requests a text code for the trimmed phone number, or toasts a hint when the number is
     * invalid. onVoiceCodeClicked below does the same with the voice flag set.
     */
    public void initSwipeBack() {
        if (CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim())) {
            if (presenter != null) {
                presenter.requestVerifyCode(phoneNumberET.getPhoneText().trim(),"REGISTER", false);
            }
        } else {
            ToastHelper.getInstance(this).showLongToast("请填写正确得手机号码");
        }
    }

    public void onVoiceCodeClicked() {
        if (CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim())) {
            if (presenter != null) {
                presenter.requestVerifyCode(phoneNumberET.getPhoneText().trim(),"REGISTER", true);
            }
        } else {
            ToastHelper.getInstance(this).showLongToast("请填写正确得手机号码");
        }

    }

    public void checkCodeInput(int length, String phoneNo) {
        if (CommonUtils.isNotEmpty(phoneNo)) {
            Presenter currentPresenter = presenter;
        } else {
            ToastHelper.getInstance(this).showLongToast("请填写正确的验证码");

        }

    }

    /**
     * Needs no validation of its own: the submit button is enabled only after updateRegisterButton
     * has accepted every field.
     */
    private void onRegisterClicked() {

        if (presenter != null) {
            presenter.registerUser(phoneNumberET.getPhoneText().trim(), codeInputET.getText().toString(), passwordInputET.getText().toString(), recommendPhoneNumberET.getPhoneText().trim());

        }
    }


    /**
     * Validates code and password, then asks the presenter to check the code. A successful check
     * comes back through register.
     */
    public void submitRegister(String activationCode, String passwd) {
        String phoneNumber = phoneNumberET.getPhoneText().trim();

        if (checkActivationCodeInput(phoneNumber, activationCode, passwd)) {
            if (presenter != null) {
                presenter.checkVerifyCode(phoneNumber, activationCode, passwd);
            }
        }

    }


    /**
     * Example: valid phone, code "1234", acceptable password, empty recommender and checked box
     * gives enabled. Typing "123" as recommender disables it until the recommender is a valid
     * phone. The password is judged with isValidUsername.
     */
    private void updateRegisterButton() {
        boolean isPhoneValid = CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim());
        boolean isActivationCodeInputValid = CommonUtils.isNotEmpty(codeInputET.getText().toString().trim());
        boolean isSecondCodeInputValid = CommonUtils.isValidUsername(passwordInputET.getText().toString().trim());
        boolean isRegEntered = !TextUtils.isEmpty(recommendPhoneNumberET.getPhoneText().toString().trim());
        // An empty recommender number is allowed; a filled one must be a valid phone number
        boolean isRecommendPhoneValid = true;
        if (isRegEntered) {
            isRecommendPhoneValid = CommonUtils.isValidPhone(recommendPhoneNumberET.getPhoneText().toString().trim());
        }
        if (isPhoneValid && isActivationCodeInputValid && isRecommendPhoneValid && isSecondCodeInputValid && registerCheckbox.isChecked()) {
            // The enabled state is written only when it changes.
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
     * Needs the presenter, because the countdown flag lives there. A valid phone still leaves the
     * button disabled while a countdown runs.
     */
    private void updateGetCodeButton() {
        if (presenter != null) {
            boolean isPhoneValid = CommonUtils.isValidPhone(phoneNumberET.getPhoneText().trim());
            if (isPhoneValid && !presenter.countingDown) {
                getMsgCodeTV.setEnabled(true);
            } else {
                getMsgCodeTV.setEnabled(false);
            }

        }
    }


    @OnClick({R.id.clean_IV, R.id.clean_code_IV,R.id.clean_recommend_phone_IV, R.id.get_msg_code_TV, R.id.pass_eye_IV, R.id.login_btn_TV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean_IV:
                phoneNumberET.setText("");
                break;
            case R.id.clean_code_IV:
                codeInputET.setText("");
                break;
            case R.id.clean_recommend_phone_IV:
                recommendPhoneNumberET.setText("");
                break;
            case R.id.get_msg_code_TV:
                initSwipeBack();
                break;
            case R.id.pass_eye_IV:
                passEyeIV.setSelected(!passEyeIV.isSelected());
                if (!passEyeIV.isSelected()) {
                    //设为密文
                    passwordInputET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    //设为普通文本
                    passwordInputET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                //游标移到末尾
                passwordInputET.setCursorVisible(true);
                // Changing the input type can reset the cursor, so it is moved back to the end
                // when there is text.
                if (!TextUtils.isEmpty(passwordInputET.getText().toString())) {
                    passwordInputET.setSelection(passwordInputET.getText().length());
                }
                break;
            case R.id.login_btn_TV:
                onRegisterClicked();
                // The event is recorded as soon as the request starts, whatever its outcome.
                recordEvent(TrackingEvents.regInputPhoneNextEvent);
                break;
        }
    }

    private void setClearIconVisible(ImageView clearImage, String content) {
        if (!TextUtils.isEmpty(content)) {
            clearImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the field layout does not shift as text
            // appears.
            clearImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isAutoSizeEnabled() {
        return true;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    public void closeInputKeyBoard(View view) {
        CommonUtils.hideKeyboard(view);
    }



    /**
     * Called by the presenter once the user agent is saved. It moves on to certification and
     * removes registration from the back stack.
     */
    @Override
    public void initImmersionBar() {
        startIntent(new Intent(this, UserCertificationActivity.class));
        killMyself();

    }

    @Override
    public void finishActivity() {
        killMyself();
        recordEvent(TrackingEvents.regActivationEvent);
    }

    /**
     * Forwards the text to the fragment tagged "RegisterVerCodeFragment" only when it is attached.
     * Otherwise the call does nothing.
     */
    @Override
    public void sendCode(String phoneNumber) {
        if (getSupportFragmentManager().findFragmentByTag("RegisterVerCodeFragment") != null) {
            RegisterVerCodeFragment fragment = (RegisterVerCodeFragment) getSupportFragmentManager().findFragmentByTag("RegisterVerCodeFragment");
            if (fragment != null) {
                fragment.showMessage(phoneNumber);
            }
        }

    }

    /**
     * The success event is recorded before login finishes, and even when no presenter is present.
     */
    @Override
    public void register(String phoneNumber, String activationCode, String passwd) {

        if (presenter != null) {
            presenter.registerAndLogin(phoneNumber, activationCode, passwd);
        }
        recordEvent(TrackingEvents.regSuccessEvent);
    }

    /**
     * Shows one shared invalid-input toast when either the password or the code fails.
     */
    private boolean checkActivationCodeInput(String phoneNumber, String codeInput, String passwd) {
        boolean isPwdValid = CommonUtils.isValidUsername(passwd);
        boolean isCodeInputValid = CommonUtils.isNotEmpty(codeInput);
        boolean isValid = (isPwdValid) && (isCodeInputValid);
        if (!isValid) {
            ToastHelper.getInstance(this).showShortToast(getResources().getString(R.string.invalidUser));
        }
        return isValid;

    }

    public void recordEvent(String event) {
        preferences.trackEventWithValue(TrackingEvents.registerEvent, event);
    }

    @Override
    public void onCountdownStart() {
        // Sets the starting label to match the presenter's 120-second countdown.
        if (getMsgCodeTV != null) {
            getMsgCodeTV.setEnabled(false);
            getMsgCodeTV.setText("120s");
        }
    }

    @Override
    public void onCountdownTick(long count) {
        if (getMsgCodeTV != null) {
            // For example, a tick with count 57 shows "57s".
            getMsgCodeTV.setText(String.format("%ds", count));
        }
    }

    @Override
    public void onCountdownFinish() {
        if (getMsgCodeTV != null) {
            // Restores the label, then re-enables the button only if the phone is still valid.
            // countingDown is already false by the time the presenter calls this.
            getMsgCodeTV.setText("重新获取验证码");
            updateGetCodeButton();
        }
    }
}
