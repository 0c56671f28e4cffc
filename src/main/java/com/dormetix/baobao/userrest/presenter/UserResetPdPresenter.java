/*
 * Drives the reset-password screen. It requests a verification code, starts a countdown when the
 * server accepts, submits the new password, and logs the user out after a change. Requests go
 * through the model, run on the RxJava io scheduler, deliver on the Android main thread and are
 * bound to the view's lifecycle. Each outcome ends in a view callback. The four injected fields
 * are set by UserResetPdPresenterInjector after construction and cleared in onDestroy.
 */
package com.dormetix.baobao.userrest.presenter;

import android.app.Application;
import android.content.Context;

import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userrest.contract.UserResetPdContract;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.baobao.utiles.RxCountdownUtils;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.mvp.BasePresenter;
import com.dormetix.limabase.utils.RxLifecycleUtils;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class UserResetPdPresenter extends BasePresenter<UserResetPdContract.Model, UserResetPdContract.View> {

    RxErrorHandler rxErrorHandler;
    ActivityStack appManager;
    ImageLoader imageLoader;
    Application application;

    public UserResetPdPresenter(UserResetPdContract.Model model, UserResetPdContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // Counts down from 120 through RxCountdownUtils, which is also given rootView. Each
        // callback checks rootView first, so a callback that fires once rootView is null does
        // nothing.
        RxCountdownUtils.startCountdown(120L, rootView, new RxCountdownUtils.CountdownListener() {
            @Override
            public void onStart() {
                if (rootView != null) {
                    rootView.onCountdownStart();
                }
            }

            @Override
            public void onTick(long time) {
                if (rootView != null) {
                    rootView.onCountdownTick(time);
                }
            }

            @Override
            public void onComplete() {
                if (rootView != null) {
                    rootView.onCountdownFinish();
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String mobile, String verifyCodeType) {
        rootView.showMessage("正在发送...");
        // The country code is fixed at 86 for every request. doOnTerminate calls closeIfOpen when
        // the request either completes or fails. The stream is bound to rootView's lifecycle
        // through RxLifecycleUtils.
        model.requestVerifyCode(mobile, verifyCodeType, "86")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(() -> onSendFinished())
                .compose(RxLifecycleUtils.bindToLifecycle(rootView))
                .subscribe(response -> handleSendResponse(response), throwable -> handleSendError(throwable));
    }

    private void onSendFinished() throws Exception {
        rootView.closeIfOpen();
    }


    private void handleSendResponse(BaseResponse response) throws Exception {
        // Only a code that ResultStatus accepts as success starts the countdown; any other code
        // shows the server's message instead.
        if (ResultStatus.isSuccess(response.getErrorCode())) {
            startCountdown();
        } else {
            rootView.displayMessage(response.getMessage());
        }
    }

    private void handleSendError(Throwable e) throws Exception {
        // Request failures end here and show the throwable's localized message.
        rootView.displayMessage(e.getLocalizedMessage());
    }


    /**
     * 修改密码
     */
    public void resetPassword(final String mobile, String verifyCode, final String password, String rePassword) {
        // mobile and password are captured by the success handler, so the view receives exactly
        // the values the user submitted. closeIfOpen runs when the request terminates.
        rootView.showLoading();
        model.resetPassword(mobile, verifyCode, password, rePassword)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(() -> onResetFinished())
                .compose(RxLifecycleUtils.bindToLifecycle(rootView))
                .subscribe(data -> handleResetResponse(mobile, password, data), throwable -> handleResetError(throwable));
    }

    private void onResetFinished() throws Exception {
        rootView.closeIfOpen();
    }

    private void handleResetResponse(String mobile, String password, BaseResponse data) throws Exception {
        // Success needs a non-null body and a code that ResultStatus accepts; otherwise the
        // server's message is shown.
        if (data != null && ResultStatus.isSuccess(data.getErrorCode())) {
            rootView.onResetSucceeded(mobile, password);
        } else {
            rootView.displayMessage(data.getMessage());
        }
    }

    private void handleResetError(Throwable e) throws Exception {
        rootView.displayMessage(e.getLocalizedMessage());
    }

    /**
     * 密码修改后登出
     */
    public void onPasswordChanged(Context context) {
        // Clears the session through UserInfoManager first, then tells the user to log in again
        // and closes the screen.
        UserInfoManager.getInstance().logout();
        rootView.displayMessage("修改密码成功，请重新登录");
        rootView.exitWithAnimation();
    }

    public void savePhone(String phone) {
        // Records the entered phone as the value of the forgetPwdEvent analytics event; nothing is
        // kept on the presenter.
        Analytics.getInstance().trackEventWithValue(TrackingEvents.forgetPwdEvent, phone);
    }
}
