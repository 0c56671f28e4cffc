/*
 * Runs the login screen's logic: it signs the user in by password or by SMS code, sends
 * verification codes, runs the resend countdown and fills the form from auto-login events. Each
 * login is one RxJava chain that calls the model for a token, then the profile, the avatar
 * attachment, the user info and the user agent, storing each result in the UserInfoManager
 * singleton as it goes. The chain runs on the io scheduler and reports to the view on the main
 * thread. Every subscription is bound to the view's lifecycle.
 */
package com.dormetix.baobao.userlogin.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.dormetix.baobao.AppConstants;
import com.dormetix.baobao.event.AutoLoginEvent;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.contract.LoginContract;
import com.dormetix.baobao.userlogin.model.entity.AttachmentInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserLoginTokenModel;
import com.dormetix.baobao.userlogin.ui.mode.LoginMode;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.baobao.utiles.RxCountdownUtils;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.mvp.BasePresenter;
import com.dormetix.limabase.utils.LifecycleTransformer;

import io.reactivex.Observable;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class UserLoginPresenter extends BasePresenter<LoginContract.LoginModel, LoginContract.LoginView> {
    /**
     * Package-private so that UserLoginPresenterInjector can assign it after construction. It is
     * null until then and again after onDestroy.
     */
    RxErrorHandler
    errorHandler;
    Application
    application;
    ImageLoader
    imageLoader;
    ActivityStack
    appManager;
    /**
     * Set only through setLoginType; keeps the mode last chosen by the view.
     */
    public LoginMode loginType;
    /**
     * True between the countdown's onStart and onComplete callbacks, so callers can tell whether a
     * resend countdown is still running.
     */
    public boolean countingDown = false;

    public UserLoginPresenter(LoginContract.LoginModel model, LoginContract.LoginView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() and drops the injected references so the destroyed
        // presenter no longer holds the application or the other injected objects.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void setLoginType(LoginMode type) {
        this.loginType = type;
        // Only VER_CODE and PASSWD have an action here. Any other mode is stored without a view
        // call.
        switch(this.loginType) {
            case VER_CODE:
                ((LoginContract.LoginView)this.view).initImmersionBar();
                break;
            case PASSWD:
                ((LoginContract.LoginView)this.view).showLoading();
        }

    }

    public void startCountdown() {
        // Passes 120 as the countdown length and the view as the lifecycle owner. Each tick's
        // value is forwarded unchanged to showCountdown.
        RxCountdownUtils.startCountdown(120L, this.view, new RxCountdownUtils.CountdownListener() {
            @Override
            public void onStart() {
                UserLoginPresenter.this.countingDown = true;
                ((LoginContract.LoginView)UserLoginPresenter.this.view).onCountdownStart();
            }

            @Override
            public void onTick(long time) {
                ((LoginContract.LoginView)UserLoginPresenter.this.view).showCountdown(time);
            }

            @Override
            public void onComplete() {
                UserLoginPresenter.this.countingDown = false;
                // onComplete can fire after the view has been released, so it checks for null
                // before notifying. The flag is reset either way.
                if (UserLoginPresenter.this.view != null) {
                    ((LoginContract.LoginView)UserLoginPresenter.this.view).onCountdownFinish();
                }

            }
        });
    }

    public void subscribeAutoLogin() {
        // Listens on the app-wide event bus for as long as the view's lifecycle allows. Only
        // events flagged as auto-login fill the form with their phone and password. Bus errors are
        // only logged.
        EventBus.getInstance().observe(AutoLoginEvent.class).compose(LifecycleTransformer.bind(this.view)).subscribe((event) -> {
            if (event.isAutoLogin()) {
                ((LoginContract.LoginView)this.view).showLoginResult(event.getPhone(), event.getPassWd());
            }

        }, (e) -> {
            Logger.logInfo(this.TAG, "rxbuserror" + e.getLocalizedMessage());
        });
    }

    /**
     * Password login, five steps in order: token, profile, avatar attachment, user info, user
     * agent. Each step starts only if the previous one passed its checks. A failed check becomes
     * Observable.error, which skips every later step and ends in the error consumer's showMessage.
     */
    public void login(String phone, String passWd) {
        ((LoginContract.LoginView)this.view).showProgress();
        ((LoginContract.LoginModel)this.model).login(phone, passWd).doOnNext((response) -> {
            // The token is saved on any success code, before the access and lima tokens are
            // checked in the next step. A response that later fails those checks has therefore
            // already been stored.
            if (response != null && ResultStatus.isSuccess(response.getErrorCode())) {
                UserInfoManager.getInstance().saveHlbLoginToken((HlbUserLoginTokenModel)response.getData(), AppConstants.getMerchantId(), phone, passWd);
            }

        }).flatMap((response) -> {
            // Both tokens must be present. A missing access token takes the else branch. A missing
            // lima token fails with its own fixed message instead of fetching the profile.
            if (response != null && ResultStatus.isSuccess(response.getErrorCode()) && !TextUtils.isEmpty(((HlbUserLoginTokenModel)response.getData()).getAccessToken())) {
                return TextUtils.isEmpty(((HlbUserLoginTokenModel)response.getData()).getLimaToken()) ? Observable.error(new Throwable("登录异常，请联系管理员")) : ((LoginContract.LoginModel)this.model).fetchHlbUserInfo();
            } else {
                // The server's message is used only when both errorCode and message are non-empty.
                // Otherwise a fixed fallback is used. For example, errorCode "500" with message
                // "busy" yields "busy", and a null response yields the fallback.
                return response != null && !TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response.getMessage()) ? Observable.error(new Throwable(response.getMessage())) : Observable.error(new Throwable("登录失败请重试"));
            }
        }).flatMap((response) -> {
            // A profile without an attachment id also ends the chain, even with a success code. In
            // that case the error carries the server's message if it has one.
            if (response != null && ResultStatus.isSuccess(response.getErrorCode()) && !TextUtils.isEmpty(((HlbUserInfo)response.getData()).getAttachmentId())) {
                UserInfoManager.getInstance().setHlbUserInfo((HlbUserInfo)response.getData());
                this.setCertification((HlbUserInfo)response.getData());
                // The profile is stored and the certification flag set before the upload, so both
                // remain even if later steps fail.
                return ((LoginContract.LoginModel)this.model).uploadAttachment(((HlbUserInfo)response.getData()).getAttachmentId());
            } else {
                return response != null && !TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response.getMessage()) ? Observable.error(new Throwable(response.getMessage())) : Observable.error(new Throwable("查询用户信息失败"));
            }
        }).flatMap((response) -> {
            // A successful attachment response with null data skips the avatar update but still
            // goes on to fetch user info.
            if (response != null && ResultStatus.isSuccess(response.getErrorCode())) {
                if (response.getData() != null) {
                    // Reads the profile stored in the previous step, changes its head URL and
                    // writes it back.
                    HlbUserInfo info = UserInfoManager.getInstance().getHlbUserInfo();
                    info.setHeadUrl(((AttachmentInfo)response.getData()).getUrl());
                    UserInfoManager.getInstance().setHlbUserInfo(info);
                }

                // The token is read back from UserInfoManager rather than taken from any response
                // in the chain.
                String token = UserInfoManager.getInstance().getToken();
                return ((LoginContract.LoginModel)this.model).getUserInfo(token);
            } else {
                return response != null && !TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response.getMessage()) ? Observable.error(new Throwable(response.getMessage())) : Observable.error(new Throwable("登录失败请重试"));
            }
        }).flatMap((response) -> {
            // A null user info response ends the chain with the fixed fallback message.
            if (response != null) {
                UserInfoManager.getInstance().setUserInfo(response);
                return ((LoginContract.LoginModel)this.model).getUserAgent(UserInfoManager.getInstance().getToken());
            } else {
                return Observable.error(new Throwable("登录失败请重试"));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(LifecycleTransformer.bind(this.view)).doOnTerminate(() -> {
            ((LoginContract.LoginView)this.view).hideLoading();
        }).subscribe((response) -> {
            // The user agent is saved and the form reset on the main thread, after hideLoading has
            // run in doOnTerminate.
            if (response != null) {
                UserInfoManager.getInstance().saveUserAgent(response);
                ((LoginContract.LoginView)this.view).resetForm();
            }

        }, (e) -> {
            // The error is logged with Timber and its message shown. For the chain's own errors,
            // this is the message chosen in the steps above.
            timber.log.Timber.d(e.getLocalizedMessage(), new Object[0]);
            ((LoginContract.LoginView)this.view).showMessage(e.getLocalizedMessage());
        });
    }

    /**
     * SMS-code login with the same token and profile steps as login. It differs in three ways: the
     * code is stored in place of the password, a failed attachment step does not stop the chain,
     * and the user agent is saved earlier.
     */
    public void loginWithCode(String phone, String code) {
        ((LoginContract.LoginView)this.view).showProgress();
        ((LoginContract.LoginModel)this.model).loginWithCode(phone, code).doOnNext((response) -> {
            if (response != null && ResultStatus.isSuccess(response.getErrorCode())) {
                UserInfoManager.getInstance().saveHlbLoginToken((HlbUserLoginTokenModel)response.getData(), AppConstants.getMerchantId(), phone, code);
            }

        }).flatMap((response) -> {
            if (response != null && ResultStatus.isSuccess(response.getErrorCode()) && !TextUtils.isEmpty(((HlbUserLoginTokenModel)response.getData()).getAccessToken())) {
                return TextUtils.isEmpty(((HlbUserLoginTokenModel)response.getData()).getLimaToken()) ? Observable.error(new Throwable("登录异常，请联系管理员")) : ((LoginContract.LoginModel)this.model).fetchHlbUserInfo();
            } else {
                return response != null && !TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response.getMessage()) ? Observable.error(new Throwable(response.getMessage())) : Observable.error(new Throwable("登录失败请重试"));
            }
        }).flatMap((response) -> {
            if (response != null && ResultStatus.isSuccess(response.getErrorCode()) && !TextUtils.isEmpty(((HlbUserInfo)response.getData()).getAttachmentId())) {
                UserInfoManager.getInstance().setHlbUserInfo((HlbUserInfo)response.getData());
                this.setCertification((HlbUserInfo)response.getData());
                return ((LoginContract.LoginModel)this.model).uploadAttachment(((HlbUserInfo)response.getData()).getAttachmentId());
            } else {
                return response != null && !TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response.getMessage()) ? Observable.error(new Throwable(response.getMessage())) : Observable.error(new Throwable("查询用户信息失败"));
            }
        }).flatMap((response) -> {
            // Success and non-null data are both needed to update the head URL. Any other
            // attachment result, including an error code, still continues to getUserInfo.
            if (response != null && ResultStatus.isSuccess(response.getErrorCode()) && response.getData() != null) {
                HlbUserInfo info = UserInfoManager.getInstance().getHlbUserInfo();
                info.setHeadUrl(((AttachmentInfo)response.getData()).getUrl());
                UserInfoManager.getInstance().setHlbUserInfo(info);
            }

            String token = UserInfoManager.getInstance().getToken();
            return ((LoginContract.LoginModel)this.model).getUserInfo(token);
        }).flatMap((response) -> {
            if (response != null) {
                UserInfoManager.getInstance().setUserInfo(response);
                return ((LoginContract.LoginModel)this.model).getUserAgent(UserInfoManager.getInstance().getToken());
            } else {
                return Observable.error(new Throwable("登录失败请重试"));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(LifecycleTransformer.bind(this.view)).doOnNext((response) -> {
            // This doOnNext comes before observeOn, so the user agent is saved on the io thread
            // before the result reaches the main thread.
            UserInfoManager.getInstance().saveUserAgent(response);
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnTerminate(() -> {
            ((LoginContract.LoginView)this.view).hideLoading();
        }).subscribe((response) -> {
            if (response != null) {
                ((LoginContract.LoginView)this.view).resetForm();
            }

        }, (e) -> {
            ((LoginContract.LoginView)this.view).showMessage(e.getLocalizedMessage());
        });
    }

    private void setCertification(HlbUserInfo info) {
        // Only the exact flag "CERTIFIED" turns the setting on. A null profile or any other flag
        // value turns it off.
        if (info != null && "CERTIFIED".equals(info.getRealNameCertificationFlag())) {
            UserInfoManager.getInstance().setComVisibleSetting(true);
        } else {
            UserInfoManager.getInstance().setComVisibleSetting(false);
        }

    }

    /**
     * Requests a verification code, passing the fixed string "86" with the phone number and pid.
     * The view's showUrl gets a sending message while the request is in flight.
     */
    public void sendVerifyCode(String phone, String pid) {
        ((LoginContract.LoginView)this.view).showUrl("正在发送...");
        ((LoginContract.LoginModel)this.model).register(phone, pid, "86").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnTerminate(() -> {
            ((LoginContract.LoginView)this.view).hideLoading();
        }).compose(LifecycleTransformer.bind(this.view)).subscribe((response) -> {
            // Only a success code starts the resend countdown. Otherwise the server's message is
            // shown as an error and no countdown runs.
            if (ResultStatus.isSuccess(response.getErrorCode())) {
                this.startCountdown();
            } else {
                ((LoginContract.LoginView)this.view).showError(response.getMessage());
            }

        }, (e) -> {
            ((LoginContract.LoginView)this.view).showError(e.getLocalizedMessage());
        });
    }
}
