package com.dormetix.baobao.network;

import com.dormetix.baobao.home.model.entity.HomeDataModel;
import com.dormetix.baobao.home.model.entity.HomeRedpacketData;
import com.dormetix.baobao.home.model.entity.HotFixConfigBean;
import com.dormetix.baobao.home.model.entity.ToBePaidCountData;
import com.dormetix.baobao.location.LocationBean;
import com.dormetix.baobao.location.ProvinceBean;
import com.dormetix.baobao.location.TencentIpLocationBean;
import com.dormetix.baobao.mine.model.entity.TaskBean;
import com.dormetix.baobao.mine.model.entity.UpdateVersionBean;
import com.dormetix.baobao.search.model.entity.BBHotSearchTag;
import com.dormetix.baobao.store.model.entity.BBQueryParam;
import com.dormetix.baobao.store.model.entity.BBQueryResult;
import com.dormetix.baobao.store.model.entity.BBTagInfo;
import com.dormetix.baobao.userlogin.model.entity.AttachmentInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbForgetPwdInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbLoginInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfoRequest;
import com.dormetix.baobao.userlogin.model.entity.HlbUserLoginTokenModel;
import com.dormetix.baobao.userlogin.model.entity.HlbWalletInfo;
import com.dormetix.baobao.userlogin.model.entity.TestLogoutInfo;
import com.dormetix.baobao.utiles.BBListResponse;
import com.dormetix.baobao.utiles.BBResponse;
import com.dormetix.baobao.videolist.model.entity.VideoListModel;

import g.c.a_2;
import g.c.f_2;
import g.c.k;
import g.c.o;
import g.c.t;

import io.a.l;

import java.util.List;
import java.util.Map;

/**
 * Retrofit API. The Domain-Name header picks which registered host a request goes to, and
 * NO_NEED_TOKEN makes HeaderInterceptor skip Authorization.
 */
public interface ApiService {

    @k(a = {
            "Domain-Name: op.zhongbaounion.com"
    })
    @f_2(a = "/home.json")
    l<BBResponse<HomeDataModel>> getHomeData();


    /**
     * No Domain-Name header, so this request goes to the base URL.
     */
    @o(a = "/market/agency/residentAddress/save")
    l<BBResponse> saveResidentAddress(@a_2 List<LocationBean> locations);

    /**
     * Login and register carry NO_NEED_TOKEN because there is no token yet at that point.
     */
    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV",
            "NO_NEED_TOKEN: value_no_need_token"
    })
    @o(a = "app/v1/password/login")
    l<BaseResponse<HlbUserLoginTokenModel>> loginWithPassword(@a_2 HlbLoginInfo loginInfo);


    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV",
            "NO_NEED_TOKEN: value_no_need_token"
    })
    @o(a = "app/v1/login/do")
    l<BaseResponse<HlbUserLoginTokenModel>> login(@a_2 HlbLoginInfo loginInfo);



    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV",
            "NO_NEED_TOKEN: value_no_need_token"
    })
    @o(a = "app/v1/user/password/forget")
    l<BaseResponse> forgetPassword(@a_2 HlbForgetPwdInfo forgetPwdInfo);


    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV",
            "NO_NEED_TOKEN: value_no_need_token"
    })
    @o(a = "app/v1/login/register")
    l<BaseResponse<HlbUserLoginTokenModel>> register(@a_2 HlbLoginInfo loginInfo);



    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @f_2(a = "app/v1/common/areas")
    l<BaseResponse<List<ProvinceBean>>> getAreas(@t(a = "areaId") String areaId);

    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV",
            "NO_NEED_TOKEN: value_no_need_token"
    })
    @f_2(a = "app/v1/verify/code/generate")
    l<BaseResponse> generateVerifyCode(@t(a = "mobile") String mobile, @t(a = "smsType") String smsType, @t(a = "countryCode") String countryCode);


    /**
     * Refers to the DOMAIN host name, which is registered outside this file.
     */
    @k(a = "Domain-Name: DOMAIN")
    @f_2(a = "/market/shop/count/todo")
    l<BasicResponse<ToBePaidCountData>> getToBePaidCount();

    @k(a = {
            "Domain-Name: TENCENT-DOMAIN"
    })
    @f_2(a = "/ws/location/v1/ip")
    l<TencentIpLocationBean> getIpLocation(
            @t(a = "key") String key ///< 开发秘钥
    );

    @k(a = "Domain-Name: VIDEO_LIST")
    @f_2(a = "/source/json/HLBVideoConfig.json")
    l<VideoListModel> getVideoConfig();


    @f_2(a = "/market/org/openness/get")
    l<BBResponse<HomeRedpacketData>> getOpenness(@t(a = "orgId") String orgId);

    @f_2(a = "/market/common/updateVisibleStatus")
    l<Map<String,String>> updateVisibleStatus(@t(a = "agencyId") String agencyId, @t(a = "visibleStatus") String visibleStatus);

    @k(a = {
            "Domain-Name: op.zhongbaounion.com"
    })
    @f_2(a = "/patch-config.json")
    l<BBResponse<List<HotFixConfigBean>>> getHotFixConfig();


    @o(a = "/market/product/findTagGroupList")
    l<BBListResponse<BBHotSearchTag>> findTagGroupList(@a_2 BBQueryParam tags);


    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @o(a = "app/v1/market/product/getCategoryTags")
    l<BaseResponse<BBTagInfo>> getCategoryTags(@a_2 BBQueryParam tags);

    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @o(a = "app/v1/market/product/findProductList")
    l<BaseResponse<BBQueryResult>> findProducts(@a_2 BBQueryParam bbQueryParam);


    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @f_2(a = "auth/v1/user/logout")
    l<BaseResponse> logoutUser();


    /**
     * Sent as a GET with the phone number given as the mobile query value.
     */
    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @f_2(a = "app/v1/auth/token/refresh")
    l<BaseResponse<String>> refreshToken(@t(a = "mobile") String phone);

    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @f_2(a = "/app/v1/app/task/list")
    l<BaseResponse<List<TaskBean>>> getTaskList();

    /**
     * A POST with no body; taskId and event are sent as query values.
     */
    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @o(a = "/app/v1/app/task/received")
    l<BaseResponse> markTaskReceived(@t(a = "taskId") String taskid, @t(a = "event") String event);

    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @f_2(a = "/app/v1/version/info")
    l<BaseResponse<UpdateVersionBean>> getVersionInfo(@t(a = "deviceSource") String deviceSource);

    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @f_2(a = "app/v1/mine/wallet/info")
    l<BaseResponse<HlbWalletInfo>> getWalletInfo();

    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @f_2(a = "app/v1/mine/center")
    l<BaseResponse<HlbUserInfo>> getMineCenter();

    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @f_2(a = "attachment/v1/media")
    l<BaseResponse<AttachmentInfo>> getAttachment(@t(a = "attachmentId") String attachmentId);

    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @o(a = "app/v1/mine/v1/agent/detail")
    l<BaseResponse> getAgentDetail(@a_2 HlbUserInfoRequest userInfoRequest);


    /**
     * Same path and body as findProducts.
     */
    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @o(a = "app/v1/market/product/findProductList")
    l<BaseResponse<BBQueryResult>> findProductList(@a_2 BBQueryParam bbQueryParam);

    @k(a = {
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @o(a = "app/v1/auth/loginout")
    l<BaseResponse> logout(@a_2 TestLogoutInfo info);
}
