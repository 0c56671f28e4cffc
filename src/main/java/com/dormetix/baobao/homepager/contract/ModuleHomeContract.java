/*
 * Defines the home-page MVP pair: a view with a show or hide callback for each page section, and a
 * model that returns one Observable per backend query. The presenter loads data through the model
 * and passes the results to the view. showBannerLoading, hideOnlineService and hideRedpacket have
 * empty default bodies, so a view may ignore them; every other callback must be implemented.
 */
package com.dormetix.baobao.homepager.contract;

import com.google.gson.JsonObject;
import com.dormetix.baobao.homepager.model.HlbBannerDataBean;
import com.dormetix.baobao.homepager.model.HlbBannerGridDataBean;
import com.dormetix.baobao.homepager.model.entity.BannerDataBean;
import com.dormetix.baobao.homepager.model.entity.HomePagerConfigData;
import com.dormetix.baobao.homepager.model.entity.NotificationDataBean;
import com.dormetix.baobao.homepager.model.entity.OnlineServiceBean;
import com.dormetix.baobao.homepager.model.entity.RewardConfigBean;
import com.dormetix.baobao.homepager.model.entity.TabInfoDataBean;
import com.dormetix.baobao.homepager.model.entity.ToBePaidCountData;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.utiles.BBResponse;
import com.dormetix.limabase.mvp.BaseView;
import com.dormetix.limabase.mvp.IModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * The home page: the view ModuleHomeFragment implements and the model ModuleHomeModel implements,
 * both driven by ModuleHomePresenter.
 */
public interface ModuleHomeContract {

    interface HomeFragmentModule extends BaseView {

        /**
         * Load failure and refresh end are separate callbacks, so a view gets both signals
         * independently.
         */
        void showLoadError();

        void finishRefresh();

        default void showBannerLoading() {
        }

        void hideBannerLoading();

        void onContentLoadFinished();

        void showNoData();

        void showTabs(List<TabInfoDataBean> tabInfo);

        void showBanners(List<HlbBannerDataBean> banners);

        void showBannerGrid(List<HlbBannerGridDataBean> grid);

        void showActivityRules(List<BannerDataBean.ActivityRulesBean> rules);

        void showNotificationCarousel(List<NotificationDataBean.CarouselBean> carousel);

        void showUnreadCount(int count);

        void showPlatformMessage();

        void hidePlatformMessage();

        void showOnlineService(OnlineServiceBean onlineService);

        default void hideOnlineService() {
        }

        void showNewCount(int count);

        void showToBePaidCount(int count);

        void showRedpacket();

        default void hideRedpacket() {
        }

        void showAnimIcon();

        void showNewDynamicBadge();

        void hideNewDynamicBadge();
    }

    interface HomePagerModel extends IModel {

        /**
         * The config and tab queries take an organisation id. showPlatformPush is passed on to the
         * tab query.
         */
        Observable<BBResponse<HomePagerConfigData>> getHomePagerConfig(String orgId);

        /**
         * Returns a raw JsonObject rather than a typed bean, so the caller must turn it into
         * TabInfoDataBean items itself.
         */
        Observable<JsonObject> getTabInfo(String orgId, boolean showPlatformPush);

        Observable<BBResponse<BannerDataBean>> getBannerData();

        /**
         * Two wrapper types are in use: the banner and grid queries use BaseResponse with a list
         * payload, while most others use BBResponse.
         */
        Observable<BaseResponse<List<HlbBannerDataBean>>> getBanners();

        Observable<BaseResponse<List<HlbBannerGridDataBean>>> getBannerGrid();

        Observable<BBResponse<NotificationDataBean>> getNotifications();

        /**
         * Returns the bean unwrapped; its status field says whether the service entry is offered.
         */
        Observable<OnlineServiceBean> getOnlineService();

        Observable<BBResponse<RewardConfigBean>> getRewardConfig();

        Observable<BBResponse<ToBePaidCountData>> getToBePaidCount();
    }
}
