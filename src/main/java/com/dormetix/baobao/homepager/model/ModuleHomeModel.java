package com.dormetix.baobao.homepager.model;

import android.app.Application;

import com.google.a.f_2;
import com.google.a.o;
import com.dormetix.baobao.homepager.contract.HomePagerContract;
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

import io.a.l;

import java.util.List;

/**
 * Model that passes each contract call to HomeDataRepository. Its fields are set by
 * ModuleHomeModel_MembersInjector after the constructor, so they are null inside the constructor.
 */
public class ModuleHomeModel extends BaseModel implements HomePagerContract.HomePagerModel {

    f_2 gson;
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
    public  l<BBResponse<BannerDataBean>> getBannerDatas() {
        return homeDataRepository.requestBannerDatas();
    }

    @Override
    public l<BaseResponse<List<HlbBannerDataBean>>> getHlbBannerDatas() {
        return homeDataRepository.requestHlbBannerDatas();
    }

    @Override
    public l<BaseResponse<List<HlbBannerGridDataBean>>> getHlbBannerGridDatas() {
        return homeDataRepository.requestHlbBannerGridDatas();
    }

    @Override
    public l<BBResponse<NotificationDataBean>> getNotificationData() {
        return homeDataRepository.requestNotificationData();
    }

    @Override
    public l<o> getTabListDatas(String isPc, boolean useYn) {
        return homeDataRepository.requestTabListDatas(isPc, useYn);
    }

    @Override
    public l<BBResponse<HomePagerConfigData>> getHomeConfig(String orgId) {
        return homeDataRepository.requestHomeConfig(orgId);
    }

    @Override
    public l<OnlineServiceBean> getOnlineService() {
        return homeDataRepository.requestOnlineService();
    }

    @Override
    public l<BBResponse<ToBePaidCountData>> getDot() {
        return homeDataRepository.requestDot();
    }

    @Override
    public l<BBResponse<RewardConfigBean>> getReward() {
        return homeDataRepository.requestReward();
    }
}
