/*
 * Performs the two requests of the reset flow through the repository manager's Retrofit
 * ApiService: sending a verification code and submitting a new password. Before each request it
 * maps the domain key DOMAIN_HLB_APP_DEV to https plus AppConfig.HLB_APP_HOST in
 * RetrofitUrlManager. The returned Observable is left to the caller to schedule and subscribe.
 * Gson, Application and UserService are set after construction by UserResetPdModelInjector.
 */
package com.dormetix.baobao.userrest.model;

import android.app.Application;

import com.account.api.service.UserService;
import com.google.gson.Gson;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.userlogin.model.entity.HlbForgetPwdInfo;
import com.dormetix.baobao.userrest.contract.UserResetPdContract;
import com.dormetix.limabase.integration.IRepositoryManager;
import com.dormetix.limabase.mvp.BaseModel;

import io.reactivex.Observable;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class UserResetPdModel extends BaseModel implements UserResetPdContract.Model {

    /**
     * These fields are package-visible so that UserResetPdModelInjector, in the same package, can
     * assign them.
     */
    Gson gson;
    Application application;
    UserService cacheManager;

    public UserResetPdModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse> requestVerifyCode(String mobile, String codeType, String countryCode) {
        // Registering the mapping right before obtaining the service puts it in place for this
        // request, whichever of the two calls runs first.
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.HLB_APP_HOST);

        return repositoryManager.obtainRetrofitService(ApiService.class).generateVerifyCode(mobile, codeType, countryCode);

    }

    @Override
    public Observable<BaseResponse> resetPassword(String mobile, String verifyCode, String password, String rePassword) {
        // The four inputs travel as one HlbForgetPwdInfo body and are copied in as given, without
        // comparing password to rePassword.
        HlbForgetPwdInfo data = new HlbForgetPwdInfo();
        data.setMobile(mobile);
        data.setVerifyCode(verifyCode);
        data.setPassword(password);
        data.setRePassword(rePassword);
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.HLB_APP_HOST);
        return repositoryManager.obtainRetrofitService(ApiService.class).forgetPassword(data);
    }


}
