/*
 * Wraps each home page endpoint of HomePagerApi in a method that returns a ready-to-subscribe
 * RxJava Observable. None of these methods subscribes to or transforms the response, so parsing,
 * error handling and the thread that receives results are left to the caller. Most methods take
 * the Retrofit service from the injected IRepositoryManager. The three partner methods instead
 * look up the repository manager through the application component of MainApplication.appContext
 * and first register a domain name with RetrofitUrlManager. Those three therefore need that
 * context to be set before they are called.
 */
package com.dormetix.baobao.homepager.model;

import com.google.gson.JsonObject;
import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.homepager.model.api.HomePagerApi;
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
import com.dormetix.limabase.integration.IRepositoryManager;
import com.dormetix.limabase.utils.DensityUtils;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Builds the RxJava streams for home page requests. Every stream is set to subscribe on the
 * scheduler from io.reactivex.schedulers.Schedulers.io(), so the network call runs off the subscribing thread.
 */
public class HomeDataRepository {

    /**
     * Source of Retrofit services for every method except the three partner requests.
     */
    IRepositoryManager mRepositoryManager;

    public HomeDataRepository(IRepositoryManager mRepositoryManager){
        this.mRepositoryManager = mRepositoryManager;
    }

    /**
     * 获取公告数据
     * */
    public Observable<BBResponse<NotificationDataBean>> requestNotificationData(){
        return mRepositoryManager.obtainRetrofitService(HomePagerApi.class).getNoticeCarousel()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 获取轮播图数据
     * */
    @Deprecated
    public Observable<BBResponse<BannerDataBean>> requestBannerDatas(){
        return mRepositoryManager.obtainRetrofitService(HomePagerApi.class).getDesignContent()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 获取Hlb广告栏数据
     * */
    public Observable<BaseResponse<List<HlbBannerDataBean>>> requestHlbBannerDatas(){
        // Registers the domain name before the service call is built, so the mapping exists by the
        // time the request goes out. Repeating it on each call only rewrites the same entry.
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV","https://api.partner.example");
        return DensityUtils.obtainAppComponentFromContext(MainApplication.appContext).repositoryManager().obtainRetrofitService(HomePagerApi.class).getHlbBanners()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 获取Hlb广告栏图标数据
     * */
    public Observable<BaseResponse<List<HlbBannerGridDataBean>>> requestHlbBannerGridDatas(){
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV","https://api.partner.example");
        return DensityUtils.obtainAppComponentFromContext(MainApplication.appContext).repositoryManager().obtainRetrofitService(HomePagerApi.class).getHlbBlocks()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }


    /**
     * 获取栏目对应数据
     * */
    public Observable<JsonObject> requestTabListDatas(String isPc, boolean useYn){
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV","https://api.partner.example");
        // Returns the raw JsonObject, so the caller must read its fields by name. isPc and useYn
        // are passed unchanged to getModuleCategory.
        return DensityUtils.obtainAppComponentFromContext(MainApplication.appContext).repositoryManager().obtainRetrofitService(HomePagerApi.class).getModuleCategory(isPc,useYn)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 获取产品列表数据
     * categoryId 	栏目id
     * orgId 		机构id
     * limit 一页的个数
     * */
    public Observable<BBResponse<ProductListDataBean>> requestProductListDatas(String categoryId,
                                                                      String orgId,String isFilterProduct,int limit, int isSpecial){
        // Packs the five arguments into one TabListParam, which is passed as a single argument to
        // getSpreadProducts. For example, categoryId "7", limit 10 and isSpecial 0 all travel in
        // that one object. No argument is checked here, so nulls and a zero limit reach the
        // request as given.
        TabListParam tabListParam = new TabListParam();
        tabListParam.setCategoryId(categoryId);
        tabListParam.setOrgId(orgId);
        tabListParam.setIsFilterProduct(isFilterProduct);
        tabListParam.setLimit(limit);
        tabListParam.setIsSpecial(isSpecial);
        return mRepositoryManager.obtainRetrofitService(HomePagerApi.class).getSpreadProducts(tabListParam)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 请求红点数据
     * */
    public Observable<BBResponse<ToBePaidCountData>> requestDot(){
        return mRepositoryManager.obtainRetrofitService(HomePagerApi.class).getToBePaidCount()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 请求首页配置信息
     * */
    public Observable<BBResponse<HomePagerConfigData>> requestHomeConfig(String orgId){
        // Takes only orgId. requestWithHomeConfig below adds storeCode and calls a different
        // endpoint, getOrgOpennessWithAuth; both return HomePagerConfigData.
        return mRepositoryManager.obtainRetrofitService(HomePagerApi.class).getOrgOpenness(orgId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 请求首页配置信息
     * */
    public Observable<BBResponse<HomePagerConfigData>> requestWithHomeConfig(String orgId, String storeCode){
        return mRepositoryManager.obtainRetrofitService(HomePagerApi.class).getOrgOpennessWithAuth(orgId, storeCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 请求在线客服
     * */
    public Observable<OnlineServiceBean> requestOnlineService(){
        // Unlike the BBResponse methods, this one returns OnlineServiceBean directly, with no
        // wrapper.
        return mRepositoryManager.obtainRetrofitService(HomePagerApi.class).getOnlineServiceUrl()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 请求奖励配置
     * */
    public Observable<BBResponse<RewardConfigBean>> requestReward(){
        // Backed by getNewQuestionnaireCount, so the reward configuration comes from that
        // endpoint.
        return mRepositoryManager.obtainRetrofitService(HomePagerApi.class).getNewQuestionnaireCount()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

}
