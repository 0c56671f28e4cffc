/*
 * Implements the registration model. It sends each call either to the injected UserService or to
 * the repository's ApiService. gson, application and serviceManager are not set by the
 * constructor. UserRegisterModelInjector writes them just after construction, so no call can run
 * before that. Two of the methods first register a host mapping with RetrofitUrlManager so that
 * the request goes to the host named in AppConfig.
 */
package com.dormetix.baobao.userregister.model;

import android.app.Application;

import com.account.api.service.UserService;
import com.google.gson.Gson;
import com.dormetix.baobao.AppConstants;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.baobao.userlogin.model.entity.HlbLoginInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserLoginTokenModel;
import com.dormetix.baobao.userlogin.model.entity.UserAgentBean;
import com.dormetix.baobao.userlogin.model.entity.UserInfo;
import com.dormetix.baobao.userlogin.model.entity.UserLoginTokenModel;
import com.dormetix.baobao.userregister.contract.UserRegisterContract;
import com.dormetix.baobao.userregister.model.entity.UserRegisterInfo;
import com.dormetix.limabase.integration.IRepositoryManager;
import com.dormetix.limabase.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class UserRegisterModel extends BaseModel implements UserRegisterContract.Model {

    Gson gson;

    Application application;

    /**
     * Every user-service method dereferences this field, so a model that was not injected throws
     * NullPointerException on its first call.
     */
    UserService serviceManager;

    public UserRegisterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only gson and application; serviceManager and the repository manager stay set.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BasicResponse> register(String userName, String mobil, String passWord) {
        // putDomain maps the name OPEN_API_DOMAIN to the open-API host. RetrofitUrlManager's
        // interceptor then rewrites requests tagged with that domain name, so this must run before
        // the request is made.
        RetrofitUrlManager.getInstance()
                .putDomain("OPEN_API_DOMAIN", "https://" + AppConfig.openApiHost);
        // The merchant, template and product ids come from AppConstants. The caller's three
        // strings follow in the order the UserRegisterInfo constructor expects.
        return serviceManager.register(new UserRegisterInfo(AppConstants.getMerchantId(),
                AppConstants.getTemplateId(),
                AppConstants.getProductId(),
                "",
                userName,
                mobil,
                passWord));
    }

    @Override
    public Observable<UserLoginTokenModel> login(String userName, String code, String pwd) {
        // Forwarded unchanged; no domain mapping is set first, unlike register.
        return serviceManager.login(userName, code, pwd);
    }

    @Override
    public ObservableSource<UserInfo> getUserInfo(String account) {
        return serviceManager.getUserInfo(account);
    }

    @Override
    public ObservableSource<UserAgentBean> getUserAgent(String token) {
        return serviceManager.getUserAgent(token);
    }

    @Override
    public Observable<BaseResponse> hlbRegister(String name, String mobil, String type) {
        // Sets the same DOMAIN_HLB_APP_DEV mapping as hlbLogin before obtaining the ApiService.
        RetrofitUrlManager.getInstance()
                .putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.hlbAppHost);
        // The three arguments go to generateVerifyCode in the same order they arrive.
        return repositoryManager.obtainRetrofitService(ApiService.class).generateVerifyCode(name,
                mobil,
                type);
    }

    @Override
    public Observable<BaseResponse<HlbUserLoginTokenModel>> hlbLogin(HlbLoginInfo loginInfo) {
        RetrofitUrlManager.getInstance()
                .putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.hlbAppHost);
        return repositoryManager.obtainRetrofitService(ApiService.class).register(loginInfo);
    }
}
