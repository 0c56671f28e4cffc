/*
 * Declares both sides of the login screen. One is a view interface that callers drive for loading,
 * errors, a verification-code countdown and results. The other is a model interface in which every
 * network operation returns an RxJava Observable. Callers subscribe to those Observables and
 * report outcomes through the view.
 */
package com.dormetix.baobao.userlogin.contract;

import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.userlogin.model.entity.AttachmentInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserLoginTokenModel;
import com.dormetix.baobao.userlogin.model.entity.UserAgentBean;
import com.dormetix.baobao.userlogin.model.entity.UserInfo;
import com.dormetix.limabase.mvp.IModel;
import com.dormetix.limabase.mvp.BaseView;

import io.reactivex.Observable;

/**
 * 登录模块的 Contract, View & Model
 */
public interface LoginContract {

    /**
     * As a BaseView, implementations must also meet whatever that base interface declares.
     */
    interface LoginView extends BaseView {
        void showLoading();

        void showProgress();

        void showError(String message);

        void onCountdownStart();

        void showMessage(String message);

        void onCountdownFinish();

        /**
         * The remaining time arrives as a long count of seconds.
         */
        void showCountdown(long secs);

        void initImmersionBar();

        void showUrl(String url);

        /**
         * The outcome is reported as the phone number plus an error code string, not as a typed
         * object.
         */
        void showLoginResult(String phone, String errCode);

        /**
         * 切换登录和注册
         */
        void resetForm();
    }

    /**
     * Password login and code login both yield BaseResponse of HlbUserLoginTokenModel, so one
     * handler can serve either path. register yields an untyped BaseResponse with no payload type.
     */
    interface LoginModel extends IModel {
        /**
         * 密码登录
         * @param mobileNo 电话
         * @param password 密码
         */
        Observable<BaseResponse<HlbUserLoginTokenModel>> login(String mobileNo, String password);

        /**
         * 获取用户信息
         * @param mobileNo 电话
         */
        Observable<UserInfo> getUserInfo(String mobileNo);

        /**
         * 上送用户位置信息
         */
        Observable<UserAgentBean> getUserAgent(String addrCode);


        /**
         * Takes a local file path rather than file content and returns the stored attachment's
         * details inside a BaseResponse.
         */
        Observable<BaseResponse<AttachmentInfo>> uploadAttachment(String filePath);

        /**
         * 免密登录
         * @param mobileNo 电话
         * @param code  验证码
         */
        Observable<BaseResponse<HlbUserLoginTokenModel>> loginWithCode(String mobileNo, String code);
        /**
         * 注册
         * @param mobileNo 电话
         * @param code  验证码
         * @param password 密码
         */
        Observable<BaseResponse> register(String mobileNo, String code, String password);

        /**
         * 获取合伙人信息
         */
        Observable<BaseResponse<HlbUserInfo>> fetchHlbUserInfo();
    }
}
