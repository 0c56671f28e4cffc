/*
 * Builds Retrofit calls for area and IP-location lookups. Each method first registers a host under
 * a domain key in RetrofitUrlManager, then takes ApiService from the app component's repository
 * manager. It returns the Observable for the caller to subscribe to.
 */
package com.dormetix.baobao.utiles;

import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.location.ProvinceBean;
import com.dormetix.baobao.location.TencentIpLocationBean;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.limabase.base.BaseApplication;
import com.dormetix.limabase.utils.DensityUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 获取地址的api
 */
public class LocationApiUtils {

    public static Observable<BaseResponse<List<ProvinceBean>>> getProvinceList(String pid) {
        // The domain is re-registered on every call, so the host follows the current
        // AppConfig.apiHost value. The observeOn(io) below delivers results on the io scheduler,
        // so UI work needs its own observeOn.
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.apiHost);

        return DensityUtils.obtainAppComponent(BaseApplication.getContext()).repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getAreas(pid)
                .observeOn(Schedulers.io());
    }

    public static Observable<TencentIpLocationBean> getTencentIpLocation(String ip) {
        // Unlike getProvinceList, no scheduler is applied here, which leaves threading to the
        // caller.
        RetrofitUrlManager.getInstance().putDomain("TENCENT-DOMAIN", "https://apis.map.qq.com");
        return DensityUtils.obtainAppComponent(BaseApplication.getContext()).repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getIpLocation(ip);

    }
}
