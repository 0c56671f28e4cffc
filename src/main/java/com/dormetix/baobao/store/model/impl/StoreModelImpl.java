/*
 * Builds the network requests behind the store screen and groups insurer companies by letter
 * range. Each query method writes fixed values and session values into the caller's BBQueryParam
 * and registers the app host with RetrofitUrlManager. It then returns the observable from the
 * ApiService obtained through the app component, and the caller does the scheduling and
 * subscribing. The setting update subscribes on its own, running on the io scheduler and observing
 * on the Android main thread. Grouping runs in memory with no network work.
 */
package com.dormetix.baobao.store.model.impl;

import android.text.TextUtils;

import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.store.model.StoreModel;
import com.dormetix.baobao.store.model.entity.BBCompanyInfo;
import com.dormetix.baobao.store.model.entity.BBQueryParam;
import com.dormetix.baobao.store.model.entity.BBQueryResult;
import com.dormetix.baobao.store.model.entity.BBTagInfo;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.limabase.utils.BaseUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class StoreModelImpl implements  StoreModel {

    private Retrofit.Builder retrofit;
    public StoreModelImpl() {
        this.retrofit = new Retrofit.Builder()
                .baseUrl(UrlBuilder.baseUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    @Override
    public Observable<BaseResponse<BBTagInfo>> queryTagInfo(BBQueryParam queryParam) {
        // These setters write into the caller's object. When one param goes to both query methods,
        // as loadData in the presenter does, fields set here also sit on the object used for the
        // company query.
        queryParam.setPageId("10000001");
        queryParam.setIsNewTarget("1");
        queryParam.setOrgTagKey("InsurerCompany");
        // The agency id is copied from the session only when a user is logged in and the id is
        // non-empty; otherwise any value already on the param stays.
        if (UserInfoManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getAgencyId()))
            queryParam.setAgencyId(UserInfoManager.getInstance().getUserInfo().getAgencyId());
        queryParam.setIsShowCommission("1");
        // The domain key is mapped again on each call, before the service is obtained.
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.APP_DOMAIN);
        return BaseUtils.obtainAppComponent(MainApplication.getContext()).repositoryManager()
                .obtainRetrofitService(ApiService.class).getCategoryTags(queryParam);
    }

    @Override
    public Observable<BaseResponse<BBQueryResult>> queryCompanies(BBQueryParam queryParam) {
        queryParam.setPageId("10000001");
        // Page size is fixed at 10 here and overrides any limit the caller set; the page number
        // still comes from the caller.
        queryParam.setLimit(10);
        if (UserInfoManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getAgencyId()))
            queryParam.setAgencyId(UserInfoManager.getInstance().getUserInfo().getAgencyId());
        queryParam.setIsShowCommission("1");
        Logger.logInfo("storelog",queryParam.toString());

        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.APP_DOMAIN);
        return BaseUtils.obtainAppComponent(MainApplication.getContext()).repositoryManager()
                .obtainRetrofitService(ApiService.class).findProductList(queryParam);
    }

    @Override
    public Map<String, List<BBCompanyInfo.Company>> groupCompanies(List<BBCompanyInfo> infoList) {

        // Example: a pySort of "G" lowers to "g", which only "ghijkl" contains, so that entry's
        // companies go under "G-L". A key such as "1" matches no range, and its companies are
        // dropped. getPySort must not return null.
        Map<String, List<BBCompanyInfo.Company>> groups = new HashMap<>();
        List<BBCompanyInfo.Company> a_f = new ArrayList<>();
        List<BBCompanyInfo.Company> g_l = new ArrayList<>();
        List<BBCompanyInfo.Company> m_r = new ArrayList<>();
        List<BBCompanyInfo.Company> s_z = new ArrayList<>();

        for (int i = 0; i < infoList.size(); i++) {
            BBCompanyInfo info = infoList.get(i);
            if ("abcdef".contains(info.getPySort().toLowerCase())) {
                a_f.addAll(info.getOrgTag());
            }
            if ("ghijkl".contains(info.getPySort().toLowerCase())) {
                g_l.addAll(info.getOrgTag());
            }
            if ("mnopqr".contains(info.getPySort().toLowerCase())) {
                m_r.addAll(info.getOrgTag());
            }
            if ("stuvwxyz".contains(info.getPySort().toLowerCase())) {
                s_z.addAll(info.getOrgTag());
            }
        }
        // Only non-empty ranges become keys, and the HashMap gives the keys no order.
        if (a_f.size() > 0)
            groups.put("A-F", a_f);
        if (g_l.size() > 0)
            groups.put("G-L", g_l);
        if (m_r.size() > 0)
            groups.put("M-R", m_r);
        if (s_z.size() > 0)
            groups.put("S-Z", s_z);
        return groups;
    }

    @Override
    public void updateAgencySetting(boolean visible, String agencyId) {

        // The server flag is "1" for visible and "2" for hidden.
        String s = visible ? "1" : "2";
        // The request runs on the io scheduler and its result is observed on the main thread;
        // nothing here holds the returned Disposable.
        com.dormetix.baobao.network.ApiManager.getApi().updateVisibleStatus(agencyId, s)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StoreModelImpl::onUpdateSuccess, StoreModelImpl::onUpdateError);
    }

    private static void onUpdateSuccess(Map map) throws Exception {
    }

    private static void onUpdateError(Throwable throwable) throws Exception {
    }
}
