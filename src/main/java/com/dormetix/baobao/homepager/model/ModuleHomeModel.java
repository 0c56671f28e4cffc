/*
 * Serves the home page contract by passing each request to HomeDataRepository and returning its
 * Observable unchanged. The repository, Gson and Application fields are not set by the
 * constructor; ModuleHomeModel_MembersInjector writes them afterwards, so every method needs
 * injection to have run first. onDestroy clears those fields, and any request made after it throws
 * NullPointerException on the null repository.
 */
package com.dormetix.baobao.homepager.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dormetix.baobao.homepager.contract.ModuleHomeContract;
import com.dormetix.baobao.homepager.model.entity.BannerDataBean;
import com.dormetix.baobao.homepager.model.entity.HomePagerConfigData;
import com.dormetix.baobao.homepager.model.entity.NotificationDataBean;
import com.dormetix.baobao.homepager.model.entity.OnlineServiceBean;
import com.dormetix.baobao.homepager.model.entity.RewardConfigBean;
import com.dormetix.baobao.homepager.model.entity.ToBePaidCountData;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.utiles.BBResponse;
import com.dormetix.limabase.integration.IRepositoryManager;
import com.dormetix.limabase.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

public class ModuleHomeModel extends BaseModel implements ModuleHomeContract.HomePagerModel {

    /**
     * Package-private so that ModuleHomeModel_MembersInjector, in the same package, can assign
     * these fields directly.
     */
    Gson gson;
    Application application;
    HomeDataRepository homeDataRepository;

    public ModuleHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
        this.homeDataRepository = null;
    }

    @Override
    public  Observable<BBResponse<BannerDataBean>> getBannerData() {
        // Still routes to the deprecated requestBannerDatas.
        return homeDataRepository.requestBannerDatas();
    }

    @Override
    public Observable<BaseResponse<List<HlbBannerDataBean>>> getBanners() {
        return homeDataRepository.requestHlbBannerDatas();
    }

    @Override
    public Observable<BaseResponse<List<HlbBannerGridDataBean>>> getBannerGrid() {
        return homeDataRepository.requestHlbBannerGridDatas();
    }

    @Override
    public Observable<BBResponse<NotificationDataBean>> getNotifications() {
        return homeDataRepository.requestNotificationData();
    }

    @Override
    public Observable<JsonObject> getTabInfo(String isPc, boolean useYn) {
        return homeDataRepository.requestTabListDatas(isPc, useYn);
    }

    @Override
    public Observable<BBResponse<HomePagerConfigData>> getHomePagerConfig(String orgId) {
        return homeDataRepository.requestHomeConfig(orgId);
    }

    @Override
    public Observable<OnlineServiceBean> getOnlineService() {
        return homeDataRepository.requestOnlineService();
    }

    @Override
    public Observable<BBResponse<ToBePaidCountData>> getToBePaidCount() {
        // Maps to requestDot; the names differ, but it returns that same to-be-paid count
        // Observable.
        return homeDataRepository.requestDot();
    }

    @Override
    public Observable<BBResponse<RewardConfigBean>> getRewardConfig() {
        return homeDataRepository.requestReward();
    }
}
