/*
 * Implements LocationCallback by sending location data to the backend and, on a successful reply,
 * updating the cached user data in UserInfoManager. uploadResidentArea builds one LocationBean per
 * level from a located place, truncating the area code with fillCode, and saves the result as the
 * user's resident area. uploadAddress joins the names in a chosen address list and stores that
 * string once the request carrying the last entry's code succeeds. Both requests run on an IO
 * thread, deliver results on the main thread and leave cached data unchanged on failure.
 */
package com.dormetix.baobao.location;

import android.text.TextUtils;

import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfoRequest;
import com.dormetix.baobao.userlogin.model.entity.UserInfo;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.limabase.base.BaseApplication;
import com.dormetix.limabase.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 地址上传
 */
public class LocationUploader implements LocationCallback {


    @Override
    public void uploadResidentArea(TencentIpLocationBean.ResultBean.AdInfoBean adInfoBean, String areaCode, int index) {

        final LocationList list = new LocationList();     //地址列表
        List<LocationBean> locationBeans = new ArrayList<>();       //单个地址
        // index is the number of levels to build, starting from the province: 2 gives province and
        // city, and 3 adds the district.
        for (int i = 0; i < index; i++) {
            locationBeans.add(buildLocation(i, areaCode, adInfoBean));
        }
        list.setLocations(locationBeans);


        DensityUtils.getAppComponent(BaseApplication.getInstance()).repositoryManager()
                .obtainRetrofitService(ApiService.class).saveResidentAddress(list.getLocations()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bbResponse -> {

                    // Only a status of "200" replaces the stored resident area; any other reply or
                    // an error leaves it as it was.
                    if (bbResponse != null && "200".equals(bbResponse.getStatus())) {
                        //更新数据
                        UserInfo item = UserInfoManager.getInstance().getUserInfo();
                        item.setResidentArea(list.getLocations());
                        UserInfoManager.getInstance().setUserInfo(item);
                    }

                }, error -> {

                });
    }


    @Override
    public void uploadAddress(List<LocationBean> addressList) {
        StringBuffer addressSb = new StringBuffer();
        for (int i = 0; i < addressList.size(); i++) {
            if (!TextUtils.isEmpty(addressList.get(i).getName()))
                addressSb.append(addressList.get(i).getName());
        }
        // Registers the base URL under this domain key with RetrofitUrlManager before the request
        // is built.
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.host);
        final HlbUserInfoRequest userInfoRequest = new HlbUserInfoRequest();
        // The request uses the code of the last entry, so the list must not be empty.
        userInfoRequest.setAreaCode(addressList.get(addressList.size() - 1).getCode());
        DensityUtils.getAppComponent(BaseApplication.getInstance()).repositoryManager()
                .obtainRetrofitService(ApiService.class).getAgentDetail(userInfoRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    if (response != null && "200".equals(response.getStatus())
                            && ResultStatus.isSuccess(response.getErrorCode())) {
                        HlbUserInfo item = UserInfoManager.getInstance().getHlbUserInfo();
                        item.setAddress(addressSb.toString());                      //地址更新保存到实体
                        UserInfoManager.getInstance().setHlbUserInfo(item);
                    }
                }, error -> error.printStackTrace());
    }


    /**
     * Each call wraps the original areaCode in a new builder, so every level is derived from the
     * full code; an index outside 0 to 2 yields an empty code and name.
     */
    public LocationBean buildLocation(int index, String areaCode, TencentIpLocationBean.ResultBean.AdInfoBean adInfoBean) {
        LocationBean item = new LocationBean();
        String areaName = "";
        //前两位省
        //中间两位城市
        //后两位区域
        // 如果选择其他区域则中间两位置为0，类推
        StringBuilder codeSb = new StringBuilder(areaCode);
        if (index == 0) {
            areaName = adInfoBean.getProvince();
            areaCode = fillCode(index, codeSb, "0000");
        } else if (index == 1) {
            areaName = adInfoBean.getCity();
            areaCode = fillCode(index, codeSb, "00");
        } else if (index == 2) {
            areaName = adInfoBean.getDistrict();
            areaCode = fillCode(index, codeSb, "");
        } else {
            areaCode = "";
        }
        item.setCode(areaCode);
        item.setName(areaName);
        return item;
    }

    /**
     * Keeps the first index*2+2 characters and replaces the rest with suffix. With "123456", index
     * 0 and "0000" give "120000", and index 1 and "00" give "123400". Index 2 leaves "123456"
     * because end equals the length, and any code no longer than end comes back unchanged.
     */
    public String fillCode(int index, StringBuilder codeSb, String suffix) {
        int end = index * 2 + 2;
        if (end < codeSb.length()) {
            return codeSb.replace(end, codeSb.length(), suffix).toString();
        } else {
            return codeSb.toString();
        }
    }

}
