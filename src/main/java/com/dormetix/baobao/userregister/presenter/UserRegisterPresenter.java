/*
 * Drives the registration screen's network work. Each public method shows the view's loading
 * dialog and runs the model call on Schedulers.io. Results arrive on the main thread, the stream
 * is bound to the view's lifecycle, and outcomes are reported through toasts and view callbacks. A
 * successful code request starts a 120-second countdown, and the public countingDown flag tracks
 * it so the activity can keep the code button disabled meanwhile. checkVerifyCode leads to
 * view.register, which calls back into registerAndLogin. That method chains login, token storage,
 * user info and user agent fetches before the view moves on to certification.
 */
package com.dormetix.baobao.userregister.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.dormetix.baobao.AppConstants;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.model.entity.HlbLoginInfo;
import com.dormetix.baobao.userlogin.model.entity.UserAgentBean;
import com.dormetix.baobao.userlogin.model.entity.UserInfo;
import com.dormetix.baobao.userlogin.model.entity.UserLoginTokenModel;
import com.dormetix.baobao.userregister.contract.UserRegisterContract;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.baobao.utiles.RxCountdownUtils;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.mvp.BasePresenter;
import com.dormetix.limabase.utils.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class UserRegisterPresenter extends BasePresenter<UserRegisterContract.Model, UserRegisterContract.View2> {
    /**
     * True from the countdown's onStart until onComplete. The activity's updateGetCodeButton
     * reads it directly.
     */
    public boolean countingDown = false;
    /**
     * These four fields are set after construction by UserRegisterPresenterInjector, not by the
     * constructor, and onDestroy nulls them again.
     */
    RxErrorHandler errorHandler;

    Application application;
    ImageLoader imageLoader;

    ActivityStack appManager;

    public UserRegisterPresenter(UserRegisterContract.Model model, UserRegisterContract.View2 rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Country code is always sent as "86". doOnTerminate closes the dialog on both success and
     * error, before the subscriber's handlers run.
     */
    public void requestVerifyCode(String phone, String typeCode, boolean isVoice) {
        rootView.showLoadingDialog();

        model.hlbRegister(phone, typeCode, "86")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideLoading())
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(response -> handleSendCodeResponse(response),
                        error -> handleSendCodeError(error));
    }

    private void hideLoading() throws Exception {
        rootView.closeIfOpened();
    }

    /**
     * Only a successful result starts the countdown. A failed send just shows the server message,
     * so the code button stays usable.
     */
    private void handleSendCodeResponse(BaseResponse response) throws Exception {
        if (ResultStatus.isSuccess(response.getErrorCode())) {
            rootView.showMessage("发送验证码成功!");
            startCountdown();
        } else {
            rootView.showMessage(response.getMessage());
        }
    }

    private void handleSendCodeError(Throwable error) throws Exception {
        rootView.closeIfOpened();
        rootView.showMessage(error.getLocalizedMessage());
    }

    /**
     * Packs the form into an HlbLoginInfo with type code "REGISTER" and country "86" and sends it
     * through model.hlbLogin. The recommender number may be an empty string, because the activity
     * accepts an empty recommender field.
     */
    public void registerUser(String phoneNumber, String verCode, String passwordInput, String recommendPhoneNumber) {
        rootView.showLoadingDialog();
        HlbLoginInfo registerInfo = new HlbLoginInfo();
        registerInfo.setMobile(phoneNumber);
        registerInfo.setPassword(passwordInput);
        registerInfo.setVerifyCode(verCode);
        registerInfo.setRecommendAgentMobile(recommendPhoneNumber);
        registerInfo.setTypeCode("REGISTER");
        registerInfo.setCountryCode("86");

        model.hlbLogin(registerInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideLoadingAfterRegister())
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(response -> handleRegisterResponse(response),
                        error -> handleRegisterError(error));
    }

    private void hideLoadingAfterRegister() throws Exception {
        rootView.closeIfOpened();
    }

    /**
     * On success, the view's finishActivity closes the screen and records the activation event.
     * Otherwise the server's message is toasted.
     */
    private void handleRegisterResponse(BaseResponse response) throws Exception {
        if (response != null && ResultStatus.isSuccess(response.getErrorCode())) {
            rootView.showMessage("注册成功");
            rootView.finishActivity();
        } else {
            rootView.showMessage(response.getMessage());
        }
    }

    /**
     * The error text goes two ways: to the verification-code fragment through sendCode, if one is
     * attached, and to a toast.
     */
    private void handleRegisterError(Throwable error) throws Exception {
        rootView.closeIfOpened();
        rootView.sendCode(error.getLocalizedMessage());
        rootView.showMessage(error.getLocalizedMessage());
    }

    /**
     * Counts down 120 seconds. onStart sets the flag and the view's onCountdownStart disables the
     * button with "120s". Each tick relabels the button. onComplete clears the flag before
     * onCountdownFinish, so the button check there already sees countingDown as false.
     */
    public void startCountdown() {
        RxCountdownUtils.startCountdown(120L, rootView, new RxCountdownUtils.CountdownListener() {
            @Override
            public void onStart() {
                countingDown = true;
                rootView.onCountdownStart();
            }

            @Override
            public void onTick(long count) {
                rootView.onCountdownTick(count);
            }

            @Override
            public void onComplete() {
                countingDown = false;
                if (rootView != null) {
                    rootView.onCountdownFinish();
                }
            }
        });
    }

    /**
     * There is no doOnTerminate here, so both handlers below close the dialog themselves.
     */
    public void checkVerifyCode(String phone, String code, String passwdInput) {
        rootView.showLoadingDialog();

        model.register(phone, code, passwdInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(response -> handleCheckVerifyCodeResponse(phone, passwdInput, response),
                        error -> handleCheckVerifyCodeError(error));
    }

    private void handleCheckVerifyCodeResponse(String phone, String passwdInput, BasicResponse response) throws Exception {
        rootView.closeIfOpened();
        // The status arrives as a string and is parsed to an int. A non-numeric status throws
        // inside onNext, which RxJava routes to handleCheckVerifyCodeError. On success the view's
        // register receives the password as its second argument and the merchant id as its third.
        if (ResultStatus.isOk(Integer.parseInt(response.getStatus()))) {
            rootView.register(phone, passwdInput, AppConstants.getMerchantId());
        } else {
            rootView.showMessage(response.getMessage());
        }
    }

    private void handleCheckVerifyCodeError(Throwable error) throws Exception {
        rootView.closeIfOpened();
        rootView.showMessage(error.getLocalizedMessage());
    }

    /**
     * The order matters. doOnNext stores the token before fetchUserAgent reads it back from
     * UserInfoManager. subscribeOn sits after the flatMaps but still moves the whole upstream
     * chain to the io scheduler. Any error along the way, including the synthetic ones below, ends
     * in a toast.
     */
    public void registerAndLogin(String phone, String codeInput, String pwdInput) {
        rootView.showLoadingDialog();

        model.login(phone, codeInput, pwdInput)
                .doOnNext(response -> saveLoginToken(pwdInput, phone, codeInput, response))
                .flatMap(response -> fetchUserInfo(response))
                .flatMap(response -> fetchUserAgent(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideLoadingAfterLogin())
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(userAgentBean -> saveUserAgent(userAgentBean),
                        error -> handleLoginError(error));
    }

    /**
     * A null token model is skipped here. The next step then turns it into an error.
     */
    private static void saveLoginToken(String pwdInput, String phone, String codeInput, UserLoginTokenModel tokenModel) throws Exception {
        if (tokenModel != null) {
            UserInfoManager.getInstance().saveLoginToken(tokenModel, pwdInput, phone, codeInput);
        }
    }

    /**
     * Uses the access token to fetch user info. Without a token it fails the stream, preferring
     * the server's message when both code and message are non-empty and otherwise using a fixed
     * retry prompt.
     */
    private ObservableSource<UserInfo> fetchUserInfo(UserLoginTokenModel model) throws Exception {
        if (model != null && !TextUtils.isEmpty(model.getAccess_token())) {
            String token = model.getAccess_token();
            return this.model.getUserInfo(token);
        } else {
            if (!TextUtils.isEmpty(model.getCode()) && !TextUtils.isEmpty(model.getMessage())) {
                return Observable.error(new Throwable(model.getMessage()));
            }
            return Observable.error(new Throwable("登录失败请重试"));
        }
    }

    /**
     * Stores the user info first, then requests the user agent with the token saved earlier in the
     * chain.
     */
    private ObservableSource<UserAgentBean> fetchUserAgent(UserInfo info) throws Exception {
        if (info != null) {
            UserInfoManager.getInstance().setUserInfo(info);
            return model.getUserAgent(UserInfoManager.getInstance().getToken());
        }
        return Observable.error(new Throwable("login faild"));
    }

    private void hideLoadingAfterLogin() throws Exception {
        rootView.closeIfOpened();
    }

    /**
     * Persists the agent, then initImmersionBar on the view opens the certification screen and
     * closes registration.
     */
    private void saveUserAgent(UserAgentBean userAgentBean) throws Exception {
        UserInfoManager.getInstance().saveUserAgent(userAgentBean);
        rootView.initImmersionBar();
    }

    private void handleLoginError(Throwable error) throws Exception {
        rootView.showMessage(error.getLocalizedMessage());
    }
}
