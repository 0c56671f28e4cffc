/*
 * Runs the verification-code step of registration. On setup it shows the phone number from the
 * fragment arguments in the prompt. It starts a 120-second countdown that keeps the resend label
 * disabled until the countdown ends, and it listens on the code field. Once six characters are
 * entered, the code goes to the host UserRegisterActivity for checking. The resend label routes to
 * that activity, and the back arrow pops the fragment back stack.
 */
package com.dormetix.baobao.userregister.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.jkb.vcedittext.VerificationAction;
import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseRxFragment;
import com.dormetix.baobao.userregister.ui.activity.UserRegisterActivity;
import com.dormetix.baobao.utiles.RxCountdownUtils;

public class RegisterVerCodeFragment extends BaseRxFragment {
    /**
     * Used only for the first label; startCountdown passes its own literal 120L, so the two values
     * must change together.
     */
    private final static int countdown_time = 120;
    /**
     * Code entry field; its completion callback drives submission.
     */
    @BindView(R.id.phone_number_ET)
    VerificationCodeEditText phoneNumberET;
    @BindView(R.id.get_msg_code_TV)
    TextView getMsgCodeTV;
    @BindView(R.id.tv_login_msg)
    TextView tvLoginMsg;
    Unbinder unbinder;
    private String phoneNumber;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.webview_title)
    TextView title;

    /**
     * The countdown starts as soon as the screen is set up, before any resend click.
     */
    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        title.setText("验证码");
        iv_back.setOnClickListener(view -> onBackClicked(view));
        loadPhoneNumber();
        startCountdown();

        phoneNumberET.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onInputCompleted(CharSequence s) {
                String codeNumber = s.toString().trim();

                // Only non-empty input exactly six characters long is submitted, with the length
                // test done on the untrimmed s. Type 17 is passed unchanged to checkCodeInput.
                if (!TextUtils.isEmpty(codeNumber)) {
                    if (s.length() == 6) {
                        submitCode(17, codeNumber);
                    }
                }

            }

            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Hides the keyboard before popping. getFragmentManager returns null once the fragment is
     * detached, and the pop is then skipped.
     */
    private void onBackClicked(View view) {
        if (activity != null && activity instanceof UserRegisterActivity) {
            ((UserRegisterActivity) activity).closeInputKeyBoard(phoneNumberET);
        }
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    public View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userregister, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Only asks the activity for a new code; this method does not restart the countdown.
     */
    @OnClick(R.id.get_msg_code_TV)
    public void onViewClicked() {
        goToNextStep();
    }

    /**
     * The null checks cover countdown callbacks that arrive after unbind has set getMsgCodeTV to
     * null.
     */
    public void onCountdownStarted() {
        if (getMsgCodeTV != null) {
            getMsgCodeTV.setEnabled(false);
            // With countdown_time at 120 this shows "120s".
            getMsgCodeTV.setText(String.format("%ds", countdown_time));
        }
    }

    public void showCountdown(long time) {
        if (getMsgCodeTV != null) {
            getMsgCodeTV.setEnabled(false);
            // For example, time 45 shows "45s" while the label stays disabled.
            getMsgCodeTV.setText(String.format("%ds", time));
        }
    }

    public void onCountdownFinished() {
        if (getMsgCodeTV != null) {
            // Re-enabled so the user can request another code.
            getMsgCodeTV.setEnabled(true);
            getMsgCodeTV.setText("重新获取验证码");
        }
    }


    /**
     * 获取验证码
     */
    private void goToNextStep() {
        if (activity != null && activity instanceof UserRegisterActivity) {
            ((UserRegisterActivity) activity).onVoiceCodeClicked();
        }
    }

    /**
     * 提交验证码
     */
    private void submitCode(int type, String codeNumber) {
        if (activity != null && activity instanceof UserRegisterActivity) {
            ((UserRegisterActivity) activity).closeInputKeyBoard(phoneNumberET);
            ((UserRegisterActivity) activity).checkCodeInput(type, codeNumber);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 开始计时
     */
    public void startCountdown() {
        // onStart, onTick and onComplete map to the three label updates above.
        RxCountdownUtils.startCountdownWithFragment(120L, this, new RxCountdownUtils.CountdownListener() {
            @Override
            public void onStart() {
                onCountdownStarted();
            }

            @Override
            public void onTick(long time) {
                showCountdown(time);
            }

            @Override
            public void onComplete() {
                onCountdownFinished();
            }
        });
    }

    /**
     * 获取手机号
     */
    private void loadPhoneNumber() {
        // With no arguments or no such key, phoneNumber stays null and the prompt keeps its layout
        // text.
        if (this.getArguments() != null) {
            phoneNumber = this.getArguments().getString("key_parms_phone");
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The user_register_msg format string receives the phone number as its argument.
            tvLoginMsg.setText(String.format(getResources().getString(R.string.user_register_msg), phoneNumber));
        }
    }

    public void showMessage(String msg) {
        // Replaces the prompt, including the phone-number text, with msg shown in red.
        tvLoginMsg.setText(msg);
        tvLoginMsg.setTextColor(getResources().getColor(R.color.store_red));
    }
}
