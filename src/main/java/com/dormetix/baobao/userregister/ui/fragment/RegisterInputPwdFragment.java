/*
 * Runs the password-setting step of registration, where the user enters a name and a password and
 * then confirms. Each change in either field shows or hides that field's clear icon and rechecks
 * whether the confirm button should be enabled. Clicks toggle password visibility or empty a
 * field. The confirm click passes the trimmed name and password to the host UserRegisterActivity
 * and records a tracking event through it. Views are bound in inflateView and released in
 * onDestroyView, so initView and the click handlers rely on binding having happened first.
 */
package com.dormetix.baobao.userregister.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseRxFragment;
import com.dormetix.baobao.userregister.ui.activity.UserRegisterActivity;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.TrackingEvents;

public class RegisterInputPwdFragment extends BaseRxFragment {
    @BindView(R.id.tv_login_msg)
    TextView tvLoginMsg;
    @BindView(R.id.name_input_ET)
    EditText nameInputET;
    @BindView(R.id.password_input_ET)
    EditText passwordInputET;
    @BindView(R.id.pass_eye_IV)
    ImageView passEyeIV;
    @BindView(R.id.clean_passwd_IV)
    ImageView cleanPasswdIV;
    @BindView(R.id.clean_name_IV)
    ImageView cleanNameIV;
    @BindView(R.id.login_btn_TV)
    TextView loginBtnTV;
    /**
     * Set by inflateView and used once in onDestroyView; it stays null until the view is inflated.
     */
    Unbinder unbinder;
    @BindView(R.id.webview_title)
    TextView title;

    @Override
    public void initView() {
        title.setText("设置密码");
        // An unselected eye means a masked password; togglePasswordVisibility reads this state
        // after flipping it.
        passEyeIV.setSelected(false);

        passwordInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the field's full current text, so the icon follows the whole value rather
                // than the latest edit.
                setClearIconVisibility(cleanPasswdIV, s.toString());
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nameInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisibility(cleanNameIV, s.toString());
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    public View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_userregister_input_pwd, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes inflateView ran. The binding nulls every bound field, so no view callback may
        // use them after this.
        unbinder.unbind();
    }

    @OnClick({R.id.pass_eye_IV, R.id.clean_passwd_IV, R.id.clean_name_IV, R.id.login_btn_TV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pass_eye_IV:
                togglePasswordVisibility();
                break;
            case R.id.clean_passwd_IV:
                passwordInputET.setText("");
                break;
            case R.id.clean_name_IV:
                nameInputET.setText("");
                break;
            case R.id.login_btn_TV:
                // Both values are trimmed, matching the trimming used when deciding whether the
                // button may be enabled.
                submitLogin(nameInputET.getText().toString().trim(), passwordInputET.getText().toString().trim());
                showMessage(TrackingEvents.regClickConfirmBtnEvent);
                break;
            default:
                break;
        }
    }

    /**
     * 设置输入框右边的图标是否显示或隐藏
     */
    private void setClearIconVisibility(ImageView iconView, String str) {
        // TextUtils.isEmpty is true for both null and "", so an empty field hides the icon.
        // INVISIBLE keeps the icon's layout space, so the field does not shift.
        if (!TextUtils.isEmpty(str)) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新登录按钮状态
     */
    private void updateLoginButtonState() {
        // The button is enabled only when the trimmed password passes CommonUtils.isValidUsername
        // and the trimmed name is non-empty. For example, a name of "  " trims to "" and keeps the
        // button disabled.
        boolean passwdOK = CommonUtils.isValidUsername(passwordInputET.getText().toString().trim());
        boolean usernameOK = CommonUtils.isNotEmpty(nameInputET.getText().toString().trim());
        if (passwdOK && usernameOK) {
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
     * 密码切换显示和隐藏
     */
    private void togglePasswordVisibility() {
        // The state is flipped first, so one click from the initial unselected state selects the
        // eye and makes the text visible.
        passEyeIV.setSelected(!passEyeIV.isSelected());
        // 判断切换显示或则隐藏
        if (!passEyeIV.isSelected()) {
            passwordInputET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            passwordInputET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // After the input type changes, the cursor is shown and moved to the end. For example, it
        // goes to index 8 for an 8-character password; an empty field is left as is.
        passwordInputET.setCursorVisible(true);
        if (!TextUtils.isEmpty(passwordInputET.getText().toString())) {
            passwordInputET.setSelection(passwordInputET.getText().length());
        }
    }

    /**
     * 提交注册
     */
    private void submitLogin(String userName, String password) {
        // Does nothing when the fragment has no host or another activity hosts it, so the click is
        // silently dropped.
        if (activity != null && activity instanceof UserRegisterActivity) {
            ((UserRegisterActivity) activity).submitRegister(userName, password);
        }
    }

    /**
     * 提示信息
     */
    private void showMessage(String message) {
        // Its only caller passes a TrackingEvents constant, which is forwarded to recordEvent;
        // this method itself displays nothing.
        if (activity != null && activity instanceof UserRegisterActivity) {
            ((UserRegisterActivity) activity).recordEvent(message);
        }
    }
}
