/*
 * Declares the home screen's HTTP calls for Retrofit, each returning an RxJava Observable that
 * carries the decoded body. The calls fall into two groups told apart by their Domain-Name header.
 * RDS-DOMAIN calls use paths that begin with a slash and wrap results in BBResponse.
 * DOMAIN_HLB_APP_DEV calls use paths without a leading slash, also send a JSON Content-Type, and
 * wrap results in BaseResponse. By Retrofit's URL rules, a leading slash resolves against the host
 * root and drops any path in the base URL, while a path without one is appended to the base URL's
 * path. getSpreadProducts and getHlbSpreadProducts send the same TabListParam body, one to each
 * group.
 */
package com.dormetix.baobao.homepager.model.api;

import com.google.gson.JsonObject;
import com.dormetix.baobao.homepager.model.HlbBannerDataBean;
import com.dormetix.baobao.homepager.model.HlbBannerGridDataBean;
import com.dormetix.baobao.homepager.model.entity.BannerDataBean;
import com.dormetix.baobao.homepager.model.entity.HomePagerConfigData;
import com.dormetix.baobao.homepager.model.entity.NotificationDataBean;
import com.dormetix.baobao.homepager.model.entity.OnlineServiceBean;
import com.dormetix.baobao.homepager.model.entity.ProductListDataBean;
import com.dormetix.baobao.homepager.model.entity.RewardConfigBean;
import com.dormetix.baobao.homepager.model.entity.TabListParam;
import com.dormetix.baobao.homepager.model.entity.ToBePaidCountData;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.utiles.BBResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.List;

/**
 * 首页 - 接口集合
 */
public interface HomePagerApi {
    /**
     * 机构公告轮播
     */
    @GET("/market/notice/agency/carousel")
    @Headers("Domain-Name: RDS-DOMAIN")
    Observable<BBResponse<NotificationDataBean>> getNoticeCarousel();

    /**
     * 获取首页设计内容
     */
    @GET("/market/homePage/getDesignContentNew")
    @Headers("Domain-Name: RDS-DOMAIN")
    Observable<BBResponse<BannerDataBean>> getDesignContent();

    /**
     * 获取首页-宝贝推荐列表的接口
     */
    @Headers("Domain-Name: RDS-DOMAIN")
    @POST("/market/shopDesign/spreadProductContent")
    Observable<BBResponse<ProductListDataBean>> getSpreadProducts(@Body TabListParam param);

    /**
     * 获取首页横幅
     */
    @GET("app/v1/index/banner")
    @Headers({
        "Content-Type: application/json",
        "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    Observable<BaseResponse<List<HlbBannerDataBean>>> getHlbBanners();

    /**
     * 获取首页宫格模块
     */
    @GET("app/v1/block/query")
    @Headers({
        "Content-Type: application/json",
        "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    Observable<BaseResponse<List<HlbBannerGridDataBean>>> getHlbBlocks();

    /**
     * 获取首页-宝贝推荐列表的接口
     */
    @Headers({
        "Content-Type: application/json",
        "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    @POST("app/v1/market/shopDesign/spreadProductContent")
    Observable<BaseResponse<ProductListDataBean>> getHlbSpreadProducts(@Body TabListParam param);

    /**
     * Sends orgId as a query parameter and declares no Authorization header; Retrofit leaves the
     * parameter out of the URL when orgId is null.
     */
    @GET("/market/org/openness/get")
    @Headers("Domain-Name: RDS-DOMAIN")
    Observable<BBResponse<HomePagerConfigData>> getOrgOpenness(@Query("orgId") String orgId);

    /**
     * Same path and response type as getOrgOpenness, but the token argument is sent unchanged as
     * the Authorization header, so any scheme prefix must already be part of it; Retrofit omits
     * the header when the token is null.
     */
    @GET("/market/org/openness/get")
    @Headers("Domain-Name: RDS-DOMAIN")
    Observable<BBResponse<HomePagerConfigData>> getOrgOpennessWithAuth(@Query("orgId") String orgId, @Header("Authorization") String token);

    /**
     * Returns the raw JsonObject rather than a typed wrapper, so the caller must read and check
     * its fields itself; the boolean is written into the query string as true or false.
     */
    @GET("app/v1/market/shopDesign/getModuleCategory")
    @Headers({
        "Content-Type: application/json",
        "Domain-Name: DOMAIN_HLB_APP_DEV"
    })
    Observable<JsonObject> getModuleCategory(@Query("orgId") String orgId, @Query("isShowPlatformPush") boolean isShowPlatformPush);

    /**
     * 待支付订单数
     */
    @GET("/market/shop/count/todo")
    @Headers("Domain-Name: RDS-DOMAIN")
    Observable<BBResponse<ToBePaidCountData>> getToBePaidCount();

    /**
     * 在线服务地址
     */
    @GET("/market/org/online/service/url")
    @Headers("Domain-Name: RDS-DOMAIN")
    Observable<OnlineServiceBean> getOnlineServiceUrl();

    /**
     * 获取新问卷数量
     */
    @GET("/market/shop/newquestionnairecount/get")
    @Headers("Domain-Name: RDS-DOMAIN")
    Observable<BBResponse<RewardConfigBean>> getNewQuestionnaireCount();
}
