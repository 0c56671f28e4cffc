/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable of a response
 * wrapper or a bare model. A Domain-Name header names a key that RetrofitUrlManager maps to a
 * registered host, so methods without one go to the client's base URL. A NO_NEED_TOKEN header
 * tells HeaderInterceptor to leave out Authorization. Paths starting with "/" resolve from the
 * host root, while the others are appended to the base URL's path.
 */
package com.dormetix.baobao.network;

import com.dormetix.baobao.home.model.entity.HomeDataModel;
import com.dormetix.baobao.home.model.entity.HomeRedpacketData;
import com.dormetix.baobao.home.model.entity.HotFixConfigBean;
import com.dormetix.baobao.homepager.model.entity.ToBePaidCountData;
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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ApiService {

    /**
     * This Domain-Name value reads as a host name but is still used as a lookup key, like every
     * other Domain-Name value.
     */
    @Headers({
            "Domain-Name: op.zhongbaounion.com"
    })
    @GET("/home.json")
    Observable<BBResponse<HomeDataModel>> getHomeData();


    /**
     * With no headers, the request goes to the base URL, and HeaderInterceptor can only attach the
     * general token because the Domain-Name check fails.
     */
    @POST("/market/agency/residentAddress/save")
    Observable<BBResponse> saveResidentAddress(@Body List<LocationBean> locations);

    /**
     * This endpoint, login, forgetPassword, register and generateVerifyCode carry NO_NEED_TOKEN,
     * so HeaderInterceptor adds no Authorization header to them.
     */
    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV",
            "NO_NEED_TOKEN: value_no_need_token"
    })
    @POST("app/v1/password/login")
    Observable<BaseResponse<HlbUserLoginTokenModel>> loginWithPassword(@Body HlbLoginInfo loginInfo);


    /**
     * Same body and response types as loginWithPassword, but a different path.
     */
    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV",
            "NO_NEED_TOKEN: value_no_need_token"
    })
    @POST("app/v1/login/do")
    Observable<BaseResponse<HlbUserLoginTokenModel>> login(@Body HlbLoginInfo loginInfo);



    /**
     * A raw BaseResponse, so any data comes back untyped.
     */
    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV",
            "NO_NEED_TOKEN: value_no_need_token"
    })
    @POST("app/v1/user/password/forget")
    Observable<BaseResponse> forgetPassword(@Body HlbForgetPwdInfo forgetPwdInfo);


    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV",
            "NO_NEED_TOKEN: value_no_need_token"
    })
    @POST("app/v1/login/register")
    Observable<BaseResponse<HlbUserLoginTokenModel>> register(@Body HlbLoginInfo loginInfo);



    /**
     * A null areaId makes Retrofit omit the query parameter rather than send an empty one.
     */
    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @GET("app/v1/common/areas")
    Observable<BaseResponse<List<ProvinceBean>>> getAreas(@Query("areaId") String areaId);

    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV",
            "NO_NEED_TOKEN: value_no_need_token"
    })
    @GET("app/v1/verify/code/generate")
    Observable<BaseResponse> generateVerifyCode(@Query("mobile") String mobile, @Query("smsType") String smsType, @Query("countryCode") String countryCode);


    /**
     * Uses the DOMAIN key and a BasicResponse wrapper, unlike the DOMAIN_HLB_APP_DEV calls.
     */
    @Headers("Domain-Name: DOMAIN")
    @GET("/market/shop/count/todo")
    Observable<BasicResponse<ToBePaidCountData>> getToBePaidCount();

    /**
     * Returns the bare location model without a wrapper, so there is no error code to check.
     */
    @Headers({
            "Domain-Name: TENCENT-DOMAIN"
    })
    @GET("/ws/location/v1/ip")
    Observable<TencentIpLocationBean> getIpLocation(
            @Query("key") String key ///< 开发秘钥
    );

    /**
     * Parses a static JSON file straight into VideoListModel.
     */
    @Headers("Domain-Name: VIDEO_LIST")
    @GET("/source/json/HLBVideoConfig.json")
    Observable<VideoListModel> getVideoConfig();


    /**
     * No Domain-Name header, so this and updateVisibleStatus use the base URL and, when set, the
     * general token.
     */
    @GET("/market/org/openness/get")
    Observable<BBResponse<HomeRedpacketData>> getOpenness(@Query("orgId") String orgId);

    /**
     * The reply is parsed as a flat string map rather than a wrapper object.
     */
    @GET("/market/common/updateVisibleStatus")
    Observable<Map<String,String>> updateVisibleStatus(@Query("agencyId") String agencyId, @Query("visibleStatus") String visibleStatus);

    /**
     * Same host key as getHomeData; the config list arrives inside a BBResponse.
     */
    @Headers({
            "Domain-Name: op.zhongbaounion.com"
    })
    @GET("/patch-config.json")
    Observable<BBResponse<List<HotFixConfigBean>>> getHotFixConfig();


    @POST("/market/product/findTagGroupList")
    Observable<BBListResponse<BBHotSearchTag>> findTagGroupList(@Body BBQueryParam tags);


    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @POST("app/v1/market/product/getCategoryTags")
    Observable<BaseResponse<BBTagInfo>> getCategoryTags(@Body BBQueryParam tags);

    /**
     * findProducts and findProductList post the same body type to the same path with the same
     * response type.
     */
    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @POST("app/v1/market/product/findProductList")
    Observable<BaseResponse<BBQueryResult>> findProducts(@Body BBQueryParam bbQueryParam);


    /**
     * A GET on auth/v1/user/logout, separate from the POST logout at the end of this interface.
     */
    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @GET("auth/v1/user/logout")
    Observable<BaseResponse> logoutUser();


    /**
     * Not marked NO_NEED_TOKEN, so the current HLB token is sent when present; the phone number
     * goes as the mobile query parameter.
     */
    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @GET("app/v1/auth/token/refresh")
    Observable<BaseResponse<String>> refreshToken(@Query("mobile") String phone);

    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @GET("/app/v1/app/task/list")
    Observable<BaseResponse<List<TaskBean>>> getTaskList();

    /**
     * A POST whose values travel as query parameters, not a body.
     */
    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @POST("/app/v1/app/task/received")
    Observable<BaseResponse> markTaskReceived(@Query("taskId") String taskid, @Query("event") String event);

    /**
     * MineModelImpl calls this with deviceSource "ANDROID" and casts the data to
     * UpdateVersionBean.
     */
    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @GET("/app/v1/version/info")
    Observable<BaseResponse<UpdateVersionBean>> getVersionInfo(@Query("deviceSource") String deviceSource);

    /**
     * MineModelImpl zips this with getMineCenter and attaches the result to the user info.
     */
    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @GET("app/v1/mine/wallet/info")
    Observable<BaseResponse<HlbWalletInfo>> getWalletInfo();

    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @GET("app/v1/mine/center")
    Observable<BaseResponse<HlbUserInfo>> getMineCenter();

    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @GET("attachment/v1/media")
    Observable<BaseResponse<AttachmentInfo>> getAttachment(@Query("attachmentId") String attachmentId);

    /**
     * Posts the request body and returns a raw BaseResponse, leaving data untyped.
     */
    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @POST("app/v1/mine/v1/agent/detail")
    Observable<BaseResponse> getAgentDetail(@Body HlbUserInfoRequest userInfoRequest);


    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @POST("app/v1/market/product/findProductList")
    Observable<BaseResponse<BBQueryResult>> findProductList(@Body BBQueryParam bbQueryParam);

    /**
     * Without NO_NEED_TOKEN, this call still carries the Authorization header.
     */
    @Headers({
            "Content-Type: application/json",
            "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @POST("app/v1/auth/loginout")
    Observable<BaseResponse> logout(@Body TestLogoutInfo info);
}
