/*
 * Hosts the certification form, where name and ID fields, a card-type field and an agreement
 * checkbox feed updateSubmitState, which enables the submit view only when all four are filled and
 * checked. Tapping submit runs initImmersionBar, which checks name and ID, hands them to the
 * presenter's certify and reports an apply event. The presenter answers through showCheckSuccess
 * or showCheckFailed, and each opens a CertificationResultDialog. Going home, through skip or the
 * success dialog, starts MainActivity, removes any live login and register screens from
 * ActivityStack, and then fades this screen out. The view fields are filled by the ButterKnife
 * binding and preferences by the Dagger component.
 */
package com.dormetix.baobao.certification.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormetix.baobao.MainActivity;
import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseMvpActivity;
import com.dormetix.baobao.certification.di.component.DaggerUserCertificationComponent;
import com.dormetix.baobao.certification.contract.CertificationContract;
import com.dormetix.baobao.certification.presenter.UserCertificationPresenter;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.ui.activity.UserLoginActivity;
import com.dormetix.baobao.userregister.ui.activity.UserRegisterActivity;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.utils.DensityUtils;
import com.dormetix.limabase.utils.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Implements TextWatcher so one listener serves both input fields, and CustomAdapt so
 * AndroidAutoSize sizes this screen from isBaseOnWidth and getSizeInDp.
 */
public class UserCertificationActivity extends BaseMvpActivity<UserCertificationPresenter> implements TextWatcher, CertificationContract.CertificationView, CustomAdapt {
    @BindView(R.id.webview_title)
    TextView webviewTitle;
    @BindView(R.id.name_ET)
    EditText nameET;
    @BindView(R.id.cardtype_ET)
    TextView cardtypeET;
    @BindView(R.id.cardId_ET)
    EditText cardIdET;
    @BindView(R.id.agree_CBox)
    CheckBox agreeCBox;
    @BindView(R.id.agree_TV)
    TextView agreeTV;
    @BindView(R.id.login_btn_TV)
    TextView loginBtnTV;
    @BindView(R.id.action_register)
    TextView actionGoMainTV;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Card-type labels are loaded from R.array.CardTypeArray in initView, and the empty list only
     * covers the time before that.
     */
    List<String> cardTypes = new ArrayList<>();
    int cardTypeIndex = -1;

    /**
     * Set by the Dagger component in setupComponent. saveCardType reads it, so it must be injected
     * before any event is reported.
     */
    @Inject
    Analytics preferences;
    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {
        // Builds the generated component from the app-wide component and this view, then injects
        // this activity's @Inject fields.
        DaggerUserCertificationComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_certification;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Arrays.asList gives a fixed-size list backed by the resource array, so nothing can be
        // added to or removed from cardTypes afterwards.
        cardTypes = Arrays.asList(getResources().getStringArray(R.array.CardTypeArray));
        // Both editable fields share this activity as their watcher. The card-type view has no
        // watcher, so its picker revalidates after each choice.
        nameET.addTextChangedListener(this);
        cardIdET.addTextChangedListener(this);
        // The top-right action is reused as a skip link, which onViewClicked handles by going to
        // MainActivity.
        actionGoMainTV.setVisibility(View.VISIBLE);
        actionGoMainTV.setText("跳过");
        // Toggling the agreement box reruns the same validation as typing.
        agreeCBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeChecked(buttonView, isChecked));
        webviewTitle.setText("资质认证");
        iv_back.setVisibility(View.VISIBLE);
    }

    private void onAgreeChecked(CompoundButton buttonView, boolean isChecked) {
        updateSubmitState();
    }

    @Override
    protected boolean shouldCheckFocus(MotionEvent ev) {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(this, this.immersionBar, R.id.view_top);
    }

    @Override
    public void showLoading() {
        showLoading("正在认证...", 5, true);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        DensityUtils.showMessage(message);
    }

    /**
     * Rejects a null intent before starting the page through DensityUtils rather than this
     * activity's own startActivity.
     */
    public void startPage(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        DensityUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
        // Called right after finish so that the fade applies to this closing transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick({R.id.cardtype_ET, R.id.agree_TV, R.id.login_btn_TV, R.id.action_register, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cardtype_ET:
                showCardTypePicker();
                break;
            case R.id.login_btn_TV:
                // Submit: validation and the certify request happen in initImmersionBar.
                initImmersionBar();
                break;
            case R.id.agree_TV:
                showAgreementDialog();
                break;
            case R.id.action_register:
                // Skip: MainActivity is started first, then the login and register screens are
                // removed, and only then does this screen fade out.
                startPage(new Intent(this, MainActivity.class));
                initSwipeBack();
                killMyself();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 检验输入合法性
     */
    private void updateSubmitState() {
        // A field counts as filled once its trimmed text is non-empty, so whitespace-only input
        // such as "  " keeps the submit view disabled.
        boolean nameValid = CommonUtils.isNotEmpty(nameET.getText().toString().trim());
        boolean cardTypeValid = CommonUtils.isNotEmpty(cardtypeET.getText().toString().trim());
        boolean idValid = CommonUtils.isNotEmpty(cardIdET.getText().toString().trim());
        boolean agreeValid = agreeCBox.isChecked();
        if (nameValid && cardTypeValid && idValid && agreeValid) {
            // Enabled state is written only when it changes, so repeated keystrokes on a valid
            // form do not call setEnabled again.
            if (!loginBtnTV.isEnabled()) loginBtnTV.setEnabled(true);
        } else if (loginBtnTV.isEnabled()) loginBtnTV.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged revalidates, and the other two TextWatcher callbacks are left empty.
        updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Checks only name and ID. Card type and the agreement box are already covered, because the
     * submit view is only enabled when updateSubmitState passes. Once both fields are non-empty,
     * the apply event is reported even if presenter is null and certify is skipped.
     */
    public void initImmersionBar() {
        boolean nameValid = CommonUtils.isNotEmpty(nameET.getText().toString().trim());
        boolean idValid = CommonUtils.isNotEmpty(cardIdET.getText().toString().trim());
        if (nameValid && idValid) {
            if (presenter != null) {
                presenter.certify(nameET.getText().toString().trim(), cardIdET.getText().toString().trim());
            }
            saveCardType(TrackingEvents.regAgentAuthApplyEvent);
        } else {
            // Shown when either trimmed field is empty.
            ToastHelper.getInstance(this).showLongToast("请填写正确的姓名或身份证号码");
        }
    }

    /**
     * @param bl true为认证成功dialog,false为认证失败dialog
     */
    public void showResultDialog(boolean bl) {
        // A new dialog is built for every result. onGoHome repeats the skip path, while onRetry
        // leaves the form as it is and the dialog just closes.
        CertificationResultDialog mErrorMsgDialog = new CertificationResultDialog(this, new CertificationResultDialog.ResultListener() {
            @Override
            public void onGoHome() {
                startPage(new Intent(UserCertificationActivity.this, MainActivity.class));
                initSwipeBack();
                killMyself();
            }

            @Override
            public void onRetry() {
            }
        });
        // true shows the success layout and false the failure layout. Both call show only if the
        // dialog is not already showing.
        if (bl) mErrorMsgDialog.showSuccess(this);
        else mErrorMsgDialog.showFailure(this);
    }

    public void showAgreementDialog() {
        // Each tap builds a new full-screen AgreementDialog.
        AgreementDialog dialog = new AgreementDialog(this);
        if (!dialog.isShowing()) dialog.show();
    }

    private void showCardTypePicker() {
        new AlertDialog.Builder(this)
                .setItems(cardTypes.toArray(new String[0]), (dialog, which) -> {
                    cardTypeIndex = which;
                    cardtypeET.setText(cardTypes.get(which));
                    updateSubmitState();
                })
                .show();
    }

    @Override
    public void showCheckSuccess() {
        showResultDialog(true);
        // Marks the user as a registered agent in UserInfoManager before the success event is
        // reported.
        UserInfoManager.getInstance().setRegisterAgent(true);
        saveCardType(TrackingEvents.regAgentAuthSuccessEvent);
    }

    @Override
    public void showCheckFailed() {
        showResultDialog(false);
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth returning false, AndroidAutoSize scales this screen by height against
        // this design size in dp.
        return 667;
    }

    /**
     * 上报认证相关事件
     */
    public void saveCardType(String event) {
        // Every event is reported under TrackingEvents.registerEvent with the specific step as its
        // value. For example, regAgentAuthApplyEvent is sent on submit and
        // regAgentAuthSuccessEvent on success.
        preferences.trackEventWithValue(TrackingEvents.registerEvent, event);
    }

    public void initSwipeBack() {
        // The activity is looked up again before killing it, so a login or register activity that
        // is already destroyed is skipped and only live ones are killed.
        if (ActivityStack.getInstance().findActivity(UserLoginActivity.class) != null) {
            if (!ActivityStack.getInstance().findActivity(UserLoginActivity.class).isDestroyed())
                ActivityStack.getInstance().killActivity(UserLoginActivity.class);
        }
        if (ActivityStack.getInstance().findActivity(UserRegisterActivity.class) != null) {
            if (!ActivityStack.getInstance().findActivity(UserRegisterActivity.class).isDestroyed())
                ActivityStack.getInstance().killActivity(UserRegisterActivity.class);
        }
    }
}
