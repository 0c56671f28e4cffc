/*
 * Supplies the tab-service list as an RxJava stream. loadTabServices registers a base URL under
 * the OPEN_API_DOMAIN key, obtains the Retrofit TabServiceApi from a repository manager and
 * schedules the fetch on the IO scheduler. The gson and application fields are filled after
 * construction by TabServiceModelInjector and cleared in onDestroy.
 */
package com.dormetix.baobao.tabservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.tabservice.contract.TabServiceContract;
import com.dormetix.baobao.tabservice.model.api.TabServiceApi;
import com.dormetix.baobao.tabservice.model.entity.TabServiceBean;
import com.dormetix.baobao.utiles.BBResponse;
import com.dormetix.limabase.integration.IRepositoryManager;
import com.dormetix.limabase.mvp.BaseModel;
import com.dormetix.limabase.utils.DensityUtils;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class TabServiceModel extends BaseModel implements TabServiceContract.Model{

    // 用来提供 Json 序列化和反序列化的方法
    Gson gson;
    // 用来提供 app 全局信息
    Application application;

    public TabServiceModel(IRepositoryManager repositoryManager){
        super(repositoryManager);
    }

    @Override
    public Observable<BBResponse<List<TabServiceBean>>> loadTabServices() {
        // 带 Domain-Name: OPEN_API_DOMAIN 头的请求改走此域名
        RetrofitUrlManager.getInstance().putDomain("OPEN_API_DOMAIN", "http://open-api.example");
        // The service comes from the app component reached through MainApplication's context, not
        // from the manager given to the constructor. subscribeOn(io) keeps the request off the
        // caller's thread, so subscribers must switch threads before touching views.
        return DensityUtils.obtainAppComponentFromContext(MainApplication.getContext()).repositoryManager().obtainRetrofitService(TabServiceApi.class)
                .fetchServices().subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
