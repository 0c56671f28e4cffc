/*
 * Wraps the login, user-info, registration and attachment requests as RxJava Observables that are
 * returned unsubscribed, so nothing is sent until the caller subscribes. The `gson`, `application`
 * and `api` fields are not set by the constructor; `UserLoginModelInjector` fills them after
 * construction, as `UserLoginModelFactory.createModel` does. Some calls go through the injected
 * `UserService`, and the rest go through an `ApiService` obtained from the repository manager. The
 * `loginWithCode` call and every `ApiService` call first map the "DOMAIN_HLB_APP_DEV" key to
 * `AppConfig.hlbAppHost` over https in `RetrofitUrlManager`.
 */
package com.dormetix.baobao.userlogin.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.userlogin.contract.LoginContract;
import com.dormetix.baobao.userlogin.model.entity.AttachmentInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserLoginTokenModel;
import com.dormetix.baobao.userlogin.model.entity.UserAgentBean;
import com.dormetix.baobao.userlogin.model.entity.UserInfo;
import com.account.api.service.UserService;
import com.dormetix.limabase.integration.IRepositoryManager;
import com.dormetix.limabase.mvp.BaseModel;

import io.reactivex.Observable;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class UserLoginModel extends BaseModel implements LoginContract.LoginModel {

    Gson gson;
    Application application;

    /**
     * Set only through `UserLoginModelInjector.injectApi`, so `getUserInfo`, `getUserAgent`,
     * `login` and `loginWithCode` need that injection to have run first.
     */
    UserService api;

    public UserLoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        // Clears `gson` and `application` after the base cleanup, while `api` keeps its reference.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<UserInfo> getUserInfo(String sessionId) {
        return api.getUserInfo(
                sessionId
        );
    }

    @Override
    public Observable<UserAgentBean> getUserAgent(String sessionId) {
        return api.getUserAgent(sessionId);
    }


    @Override
    public Observable<BaseResponse<HlbUserLoginTokenModel>> login(String param1, String param2) {
        return api.login(param1, param2);
    }

    @Override
    public Observable<BaseResponse<HlbUserLoginTokenModel>> loginWithCode(String mobile, String smsCode) {
        // The host is registered before the request Observable is built, and `RetrofitUrlManager`
        // is a process-wide singleton, so the mapping stays in force for later requests as well.
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.hlbAppHost);
        return api.loginWithCode(mobile, smsCode);
    }

    @Override
    public Observable<BaseResponse> register(String mobile, String smsCode, String pwd) {
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.hlbAppHost);
        // Passes `mobile`, `smsCode` and `pwd` in that order as the three arguments of
        // `generateVerifyCode`.
        return repositoryManager.obtainRetrofitService(ApiService.class).generateVerifyCode(mobile, smsCode, pwd);
    }

    @Override
    public Observable<BaseResponse<HlbUserInfo>> fetchHlbUserInfo() {
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.hlbAppHost);
        return repositoryManager.obtainRetrofitService(ApiService.class).getMineCenter();
    }

    @Override
    public Observable<BaseResponse<AttachmentInfo>> uploadAttachment(String param1) {
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.hlbAppHost);
        return repositoryManager.obtainRetrofitService(ApiService.class).getAttachment(param1);
    }


}
