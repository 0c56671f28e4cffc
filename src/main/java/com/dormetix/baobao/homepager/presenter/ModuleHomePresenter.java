/*
 * Drives the home page: it loads the home configuration for the user's org, then the tab list,
 * then a set of independent section requests (notifications, banners, banner grid, online service,
 * reward config, red packet), and pushes each result into the view. Control runs loadHomeData,
 * then reloadHome, then requestHomeData, then loadHomeContent. The homePagerConfig stored at the
 * first step decides which later sections are fetched or shown. An auth-error status at the config
 * or tab step starts a token refresh that reruns that step on success. Requests run on the IO
 * scheduler and deliver on the main thread, most of them bound to the view's lifecycle, and
 * ON_RESUME refreshes the counters once content has been delivered.
 */
package com.dormetix.baobao.homepager.presenter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dormetix.baobao.AppConstants;
import com.dormetix.baobao.MainActivity;
import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.home.model.entity.HomeRedpacketData;
import com.dormetix.baobao.homepager.contract.ModuleHomeContract.HomeFragmentModule;
import com.dormetix.baobao.homepager.contract.ModuleHomeContract.HomePagerModel;
import com.dormetix.baobao.homepager.model.HlbBannerDataBean;
import com.dormetix.baobao.homepager.model.HlbBannerGridDataBean;
import com.dormetix.baobao.homepager.model.entity.BannerDataBean;
import com.dormetix.baobao.homepager.model.entity.HomePagerConfigData;
import com.dormetix.baobao.homepager.model.entity.NotificationDataBean;
import com.dormetix.baobao.homepager.model.entity.OnlineServiceBean;
import com.dormetix.baobao.homepager.model.entity.RewardConfigBean;
import com.dormetix.baobao.homepager.model.entity.TabInfoDataBean;
import com.dormetix.baobao.homepager.model.entity.ToBePaidCountData;
import com.dormetix.baobao.network.ApiManager;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseObserver;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.model.entity.TestLogoutInfo;
import com.dormetix.baobao.utiles.BBResponse;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.baobao.utiles.TokenRefresher;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.mvp.BasePresenter;
import com.dormetix.limabase.utils.DensityUtils;
import com.dormetix.limabase.utils.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Observes the view's lifecycle so updateMessage runs on each ON_RESUME. The four package-private
 * fields below are filled by ModuleHomePresenterInjector after construction, not by the
 * constructor.
 */
public class ModuleHomePresenter extends BasePresenter<HomePagerModel, HomeFragmentModule> implements LifecycleObserver
{
    /**
     * Injected after construction and set back to null in onDestroy.
     */
    RxErrorHandler errorHandler;
    Application application;
    ImageLoader imageLoader;
    /**
     * Read by the token-refresh failure runnable to look for MainActivity; that runnable returns
     * early once onDestroy has set it to null.
     */
    ActivityStack appManager;

    /**
     * Starts true, so an ON_RESUME before any home content has arrived skips updateMessage's
     * refresh. handleNotificationData sets it false for every merged item, and nothing here sets
     * it back to true.
     */
    private boolean notificationLoaded = true;

    private boolean reloadPending = false;

    /**
     * Holds the last online-service response received, including one whose status is not OK.
     */
    private OnlineServiceBean onlineService;

    /**
     * Holds the configuration from the latest successful loadHomeData and is null until then. Each
     * check on it treats null as the feature being off.
     */
    HomePagerConfigData homePagerConfig;


    /**
     * Casting rootView to LifecycleOwner throws ClassCastException unless the view implements it.
     * Registering here is what connects the ON_CREATE and ON_RESUME handlers below.
     */
    public ModuleHomePresenter(HomePagerModel model, HomeFragmentModule rootView)
    {
        super(model, rootView);
        ((LifecycleOwner) rootView).getLifecycle().addObserver(this);
    }

    /**
     * Clears the injected references, so the posted token-refresh failure runnable, which checks
     * appManager, does nothing after teardown.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


    /**
     * Entry point for a full home load. With isRefresh true (pull-to-refresh) no loading overlay
     * is shown, and finishRefresh is called on both the success and the error path.
     */
    @SuppressLint("CheckResult")
    public void loadHomeData(boolean isRefresh)
    {
        if (rootView == null)
        {
            return;
        }
        if (!isRefresh && rootView != null)
        {
            rootView.showLoading();
        }
        // The same org id is read again by reloadHome for the tab request that follows.
        String orgId = UserInfoManager.getInstance().getOrgId();
        model.getHomePagerConfig(orgId)
                .flatMap(new Function<BBResponse<HomePagerConfigData>, ObservableSource<?>>()
                {
                    @Override
                    public ObservableSource<?> apply(BBResponse<HomePagerConfigData> response) throws Exception
                    {

                        // Maps the wrapper to its data or to an error. A non-empty status that
                        // fails isOk becomes an error, and an auth error first starts a token
                        // refresh. An empty status counts as success. A non-numeric status makes
                        // parseInt throw, which also ends in the error consumer.
                        if (response != null)
                        {
                            String errorCode = response.getStatus();
                            if (!TextUtils.isEmpty(errorCode))
                            {
                                if (!ResultStatus.isOk(Integer.parseInt(errorCode)))
                                {
                                    // 登录失效时先刷新 token，刷新后重新加载
                                    if (ResultStatus.isAuthError(Integer.parseInt(errorCode)))
                                    {
                                        refreshTokenAndRetry(true, false);
                                        // This marker message lets the error consumer skip the
                                        // load-error view, because on success refreshTokenAndRetry
                                        // calls loadHomeData(false) again.
                                        return Observable.error(new Throwable("refreshToken"));
                                    } else
                                    {
                                        return Observable.error(new Throwable(errorCode));
                                    }
                                }

                            }
                            return Observable.just(response.getData());
                        } else
                            return Observable.error(new Throwable("fetch data error"));
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object data) throws Exception {
                        if (data != null) {
                            // Stored before reloadHome so that fetchNotifications,
                            // loadOnlineService and the handlers read the new config.
                            homePagerConfig = (HomePagerConfigData) data;
                            // The platform-push flag becomes the showMessage stamped onto each
                            // tab. reloadHome does not use isRefresh.
                            reloadHome(((HomePagerConfigData) data).isIsShowPlatformPush(), isRefresh);
                            if (rootView != null) {
                                rootView.hideLoading();
                            }
                        } else {
                            if (rootView != null) {
                                rootView.hideLoading();
                                rootView.showLoadError();
                            }
                        }
                        if (isRefresh) {
                            rootView.finishRefresh();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isRefresh) {
                            rootView.finishRefresh();
                        }
                        // Shows the error view for every message except the refreshToken marker.
                        // For example, a failing status string arrives as the message and shows
                        // the error, while the auth path leaves the view alone for the retry.
                        if (TextUtils.isEmpty(throwable.getMessage()) || !"refreshToken".equals(throwable.getMessage())) {
                            rootView.hideLoading();
                            rootView.showLoadError();
                        }
                        Logger.logInfo("kali", "error" + throwable.getMessage());
                    }
                });
    }

    /**
     * true shows the banner placeholder and false hides it. The only caller here passes false,
     * once banners arrive.
     */
    private void toggleLoading(boolean isOk)
    {
        if (isOk)
        {
            rootView.showBannerLoading();
        } else
        {
            rootView.hideBannerLoading();
        }
    }

    /**
     * Re-reads the org id and ignores isRefresh. showNotification is passed on as
     * requestHomeData's showMessage.
     */
    public void reloadHome(boolean showNotification, boolean isRefresh)
    {
        requestHomeData(UserInfoManager.getInstance().getOrgId(), showNotification);

    }

    /**
     * loadHome true reruns the whole config load. With false, only the tab request is rerun, and
     * the second argument fills reloadHome's showNotification slot. requestHomeData passes its
     * showMessage here, so the flag carries through the retry.
     */
    private void refreshTokenAndRetry(boolean loadHome, boolean isRefresh)
    {
        TokenRefresher.addCallbackAndRefresh(new TokenRefresher.RefreshCallback() {
            @Override
            public void onSuccess() {
                if (loadHome) {
                    loadHomeData(false);
                } else {
                    reloadHome(isRefresh, false);
                }
            }

            @Override
            public void onFailure() {
                // 发送处理请求失败
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (appManager == null) {
                            return;
                        }
                        if (rootView == null) {
                            return;
                        }
                        // Sends the logout call only when MainActivity is in the activity stack.
                        // The request is fire-and-forget and its result is never read.
                        if (appManager.findActivity(MainActivity.class) != null) {
                            RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://api.app-backend.example");
                            final TestLogoutInfo testLogoutInfo = new TestLogoutInfo();
                            testLogoutInfo.setMethName("WebViewActivity-refreshToken-mLogoutRegister");
                            testLogoutInfo.setMobile(UserInfoManager.getInstance().getPhone());
                            DensityUtils.getAppComponent(MainApplication.appContext).getRepositoryManager().createService(ApiService.class).logout(testLogoutInfo)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe();
                        }
                    }
                });
            }
        });
    }


    /**
     * Loads every home section after the tabs are shown. fetchNotifications is called immediately,
     * so it shows or hides the platform message area before anything subscribes. Notification and
     * banner responses are merged and each item goes to both handlers, each of which ignores data
     * of the other type.
     */
    @SuppressLint("CheckResult")
    public void loadHomeContent()
    {

        // mergeDelayError lets banner data still arrive when fetchNotifications returns its "no
        // data" error. The error is delivered only after both sources end, so
        // onContentLoadFinished runs once, through doOnComplete or through the error consumer.
        Observable.mergeDelayError(
                this.fetchNotifications()
                        .subscribeOn(Schedulers.io())// 在 IO 线程处理数据
                        .observeOn(AndroidSchedulers.mainThread()),// 在主线程显示数据
                model
                        .getBannerData()
                        .subscribeOn(Schedulers.io())// 在 IO 线程处理数据
                        .observeOn(AndroidSchedulers.mainThread())// 在主线程显示数据
        )
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .doOnComplete(() -> rootView.onContentLoadFinished())
                .subscribe(response -> {
                    handleNotificationData(response);
                    handleBannerData(response);

                }, throwable -> {
                    if (rootView != null) {
                        rootView.onContentLoadFinished();
                    }
                });

        // These requests start without waiting for the merged stream, and their outcomes do not
        // affect onContentLoadFinished.
        this.loadBanners(); // 加载banner

        this.loadOnlineService();

        this.loadBannerGrid();
        this.loadRewardConfig();
        this.checkRedpacket();
    }

    /**
     * Errors are only logged and leave the grid as it was.
     */
    @SuppressLint("CheckResult")
    private void loadBannerGrid()
    {
        model
                .getBannerGrid()
                .subscribeOn(Schedulers.io())// 在 IO 线程处理数据
                .observeOn(AndroidSchedulers.mainThread())// 在主线程显示数据
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(response -> {
                    handleBannerGridData(response);
                }, throwable -> Log.i("test", "ff" + throwable.getMessage()));
    }


    /**
     * The banner placeholder stays visible unless handleBannerList receives a non-empty OK list.
     * Errors are only logged.
     */
    @SuppressLint("CheckResult")
    private void loadBanners()
    {
        model
                .getBanners()
                .subscribeOn(Schedulers.io())// 在 IO 线程处理数据
                .observeOn(AndroidSchedulers.mainThread())// 在主线程显示数据
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(response ->
                {
                    handleBannerList(response);
                }, throwable -> Log.i("test", "ff" + throwable.getMessage()));
    }

    /**
     * Errors are ignored. updateMessage also reruns this on each ON_RESUME after content has
     * loaded.
     */
    @SuppressLint("CheckResult")
    private void loadRewardConfig() {
        model.getRewardConfig()
                .subscribeOn(Schedulers.io())// 在 IO 线程处理数据
                .observeOn(AndroidSchedulers.mainThread())// 在主线程显示数据
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(response -> handleRewardConfig(response), throwable -> {

                });
    }

    /**
     * The new count is shown whatever the config flags are. Only the recommend-reward read depends
     * on homePagerConfig.isIncreaseUserMarker.
     */
    private void handleRewardConfig(BBResponse response) throws Exception {
        if (homePagerConfig != null && response != null &&
                response.getData() != null && homePagerConfig.isIncreaseUserMarker()) {
            ((RewardConfigBean) response.getData()).getIsOpenRecommendReward();
        }
        rootView.showNewCount(((RewardConfigBean) response.getData()).getNewCount());
    }


    /**
     * Shows the grid only when the status is non-empty and passes isOk and the list is non-empty.
     * Any other response leaves the grid untouched. A non-numeric status throws inside onNext,
     * which RxJava passes to the logging error consumer.
     */
    private void handleBannerGridData(BaseResponse<List<HlbBannerGridDataBean>> response)
    {
        if (!TextUtils.isEmpty(response.getStatus()))
        {
            if (ResultStatus.isOk(Integer.parseInt(response.getStatus())))
            {
                if (response.getData() != null)
                {
                    List<HlbBannerGridDataBean> bannerBeans = response.getData();
                    if (bannerBeans != null && bannerBeans.size() != 0)
                    {
                        rootView.showBannerGrid(bannerBeans);
                    }
                }
            }
        }
    }

    /**
     * 解析banner数据
     */

    private void handleBannerList(BaseResponse<List<HlbBannerDataBean>> response)
    {
        // Uses the same checks as handleBannerGridData. The banner placeholder is hidden only on
        // this success path, so an empty or failed response keeps it showing.
        if (!TextUtils.isEmpty(response.getStatus()))
        {
            if (ResultStatus.isOk(Integer.parseInt(response.getStatus())))
            {
                if (response.getData() != null)
                {
                    List<HlbBannerDataBean> bannerBeans = response.getData();
                    if (bannerBeans != null && bannerBeans.size() != 0)
                    {
                        rootView.showBanners(bannerBeans);
                        toggleLoading(false);
                    }
                }
            }
        }
    }


    /**
     * Receives items from both merged streams. The instanceof check lets notification items pass
     * without effect, and activity rules appear only when the config enables platform topics.
     */
    @SuppressLint("CheckResult")
    private void handleBannerData(final BBResponse<?> result)
    {
        if (!TextUtils.isEmpty(result.getStatus()))
        {
            if (ResultStatus.isOk(Integer.parseInt(result.getStatus())))
            {
                if (result.getData() != null && result.getData() instanceof BannerDataBean)
                {
                    BannerDataBean bannerDataBean = (BannerDataBean) result.getData();
                    //显示平台主题
                    if (homePagerConfig != null && homePagerConfig.isIsShowPlatformTopic())
                    {
                        if (bannerDataBean.getActivityRules() != null)
                        {
                            rootView.showActivityRules(bannerDataBean.getActivityRules());
                        }
                    }

                }
            }


        }
    }


    /**
     * Clears notificationLoaded first, for any item of either merged stream, which enables the
     * ON_RESUME refresh in updateMessage.
     */
    @SuppressLint("CheckResult")
    private void handleNotificationData(final BBResponse<?> result)
    {
        notificationLoaded = false;
        if (!TextUtils.isEmpty(result.getStatus()))
        {
            if (ResultStatus.isOk(Integer.parseInt(result.getStatus())))
            {
                if (result.getData() != null && result.getData() instanceof NotificationDataBean)
                {
                    NotificationDataBean messageDataBean = (NotificationDataBean) result.getData();
                    // The unread count is shown even when the carousel is null.
                    if (messageDataBean.getCarousel() != null)
                        rootView.showNotificationCarousel(messageDataBean.getCarousel());
                    rootView.showUnreadCount(messageDataBean.getUnReadCount());
                    //解析成功，显示数据
                }
            }
        }
    }

    /**
     * 获取平台消息
     */
    public Observable<BBResponse<NotificationDataBean>> fetchNotifications() {
        // Touches the view when called, not on subscription: the platform message area is shown or
        // hidden at once. Both callers run on the main thread.
        if (homePagerConfig != null && homePagerConfig.isIsShowPlatformMessage()) {
            rootView.showPlatformMessage();
            return model.getNotifications().subscribeOn(Schedulers.io());
        }
        else {
            rootView.hidePlatformMessage();
            // With messages disabled or no config, the stream fails with "no data" instead of
            // completing empty. That sends loadHomeContent's merge to its error consumer and
            // updateMessage's call to its log.
            return Observable.error(new Throwable("no data"));
        }
    }

    /**
     * Shows the service entry on an OK status and hides it on any other status, on a request
     * error, or when the config is missing or the feature is off. A null bean or an empty status
     * leaves the view unchanged.
     */
    @SuppressLint("CheckResult")
    public void loadOnlineService()
    {
        if (homePagerConfig != null && homePagerConfig.isIsShowOnlineService())
        {
            model.getOnlineService()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(LifecycleTransformer.bindToLifecycle(rootView))
                    .subscribe(new Consumer<OnlineServiceBean>()
                    {
                        @Override
                        public void accept(OnlineServiceBean onlineServiceBean) throws Exception
                        {
                            onlineService = onlineServiceBean;
                            if (onlineService != null && !TextUtils.isEmpty(onlineService.getStatus()))
                            {
                                if (ResultStatus.isOk(Integer.parseInt(onlineService.getStatus())))
                                {
                                    rootView.showOnlineService(onlineService);
                                } else
                                {
                                    rootView.hideOnlineService();
                                }
                            }
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable) throws Exception
                        {
                            rootView.hideOnlineService();

                        }
                    });
        } else
        {
            rootView.hideOnlineService();
        }
    }

    /**
     * Fetches the tab list as raw JSON for merchantId; the caller here passes the org id. On an OK
     * status it shows the parsed tabs and then starts loadHomeContent. An auth status starts a
     * token refresh that reruns only this step.
     */
    public void requestHomeData(String merchantId, boolean showMessage)
    {
        if (model != null)
        {
            model.getTabInfo(merchantId, showMessage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(LifecycleTransformer.bindToLifecycle(rootView))
                    .subscribe(new Consumer<JsonObject>()
                    {
                        @Override
                        public void accept(JsonObject json) throws Exception
                        {
                            try
                            {
                                // Converts the Gson tree to org.json to read status and data. A
                                // non-numeric status makes parseInt throw into the catch, which
                                // shows the load error.
                                JSONObject result = new JSONObject(json.toString());
                                if (result.has("status"))
                                {
                                    String errorCode = result.optString("status");
                                    if (ResultStatus.isOk(Integer.parseInt(errorCode)))
                                    {

                                        // Missing "data" gives null here; the toString call then
                                        // throws and the catch shows the load-error view.
                                        JSONArray jsonArray = result.optJSONArray("data");
                                        if (rootView != null)
                                        {
                                            rootView.showTabs(parseTabList(jsonArray.toString(), showMessage));
                                        }
                                        // Section loads start only after an OK tab response, once
                                        // the tabs have been handed to the view.
                                        loadHomeContent();
                                    } else if (ResultStatus.isAuthError(Integer.parseInt(errorCode)))
                                    {
                                        refreshTokenAndRetry(false, showMessage);
                                    }
                                }
                            } catch (Exception e)
                            {
                                Logger.logInfo("kali", e.toString());
                                if (rootView != null)
                                {
                                    // showLoadError fades the loader out itself; hideLoading would
                                    // hide the error view again.
                                    rootView.showLoadError();
                                }
                                return;
                            }
                            // hideLoading runs when parsing succeeded or took the auth-retry path.
                            if (rootView != null)
                            {
                                // This also runs for any other non-OK status and when the response
                                // has no status key, because neither case returns early.
                                rootView.hideLoading();
                            }

                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable) throws Exception
                        {
                            // A failed request shows the load error with no token refresh.
                            rootView.hideLoading();
                            rootView.showLoadError();
                            Logger.logInfo("kali", "errro" + throwable.getLocalizedMessage());

                        }
                    });
        }
    }

    /**
     * Called only from updateMessage, so the pending-payment count refreshes on resume, not on the
     * first load. Errors are ignored.
     */
    private void loadToBePaidCount() {
        model.getToBePaidCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(response -> updateToBePaidCount(response), throwable -> {

                });
    }

    /**
     * A null response or null data leaves the shown count unchanged.
     */
    private void updateToBePaidCount(BBResponse<ToBePaidCountData> countResponse) {
        if (countResponse != null && countResponse.getData() != null) {
            int toBePaidCount = countResponse.getData().getOrderToBePaidCount();
            rootView.showToBePaidCount(toBePaidCount);
        }
    }


    /**
     * Parses a JSON array into tab beans and stamps showMessage into each bean's showPlatformPush.
     * Malformed JSON returns null, which requestHomeData passes straight to showTabs. An empty
     * array comes back as an empty list.
     */
    public static List<TabInfoDataBean> parseTabList(String json, boolean
            showMessage)
    {
        try
        {
            List<TabInfoDataBean> tabInfoDataBeans = new Gson().fromJson(
                    json, new TypeToken<ArrayList<TabInfoDataBean>>()
                    {
                    }.getType());
            if (tabInfoDataBeans != null && tabInfoDataBeans.size() > 0)
            {
                for (TabInfoDataBean tabInfoDataBean : tabInfoDataBeans)
                {
                    tabInfoDataBean.setShowPlatformPush(showMessage);

                }
            }
            return tabInfoDataBeans;
        } catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Pull-to-refresh entry: reruns the full config load without the loading overlay.
     */
    public void refreshHomeData()
    {
        loadHomeData(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void registerEvent() {

    }

    /**
     * Runs on every ON_RESUME but does nothing until handleNotificationData has cleared
     * notificationLoaded. After that it refreshes the pending-payment count, the notifications
     * (also re-showing or hiding the platform message area) and the reward config.
     */
    @SuppressLint("CheckResult")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void updateMessage()
    {
        if (!notificationLoaded) {
            loadToBePaidCount();
            this.fetchNotifications()
                    .subscribeOn(Schedulers.io())// 在 IO 线程处理数据
                    .observeOn(AndroidSchedulers.mainThread())// 在主线程显示数据
                    .compose(LifecycleTransformer.bindToLifecycle(rootView))
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // fetchNotifications emits BBResponse items, so this cast on the raw
                            // Consumer holds.
                            BBResponse response = (BBResponse) o;
                            handleNotificationData(response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.logInfo("kali", "error" + throwable.getLocalizedMessage());
                        }
                    });
            loadRewardConfig();
        }
    }

    /**
     * Calls ApiManager with the merchant id from AppConstants rather than the model and org id,
     * and is not composed with the lifecycle transformer. The red packet shows only when the data
     * reports isIncreaseUserMarker; token expiry and failure change nothing.
     */
    @SuppressLint("CheckResult")
    private void checkRedpacket() {

        ApiManager.getApi()
                .getOpenness(AppConstants.getMerchantId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BBResponse<HomeRedpacketData>>() {

                    @Override
                    public void onSuccess(BBResponse<HomeRedpacketData> response) {
                        if (response != null && response.getData() != null && response.getData().isIncreaseUserMarker()) {
                            rootView.showRedpacket();
                        }
                        else {
                            rootView.hideRedpacket();
                        }

                    }

                    @Override
                    public void onTokenExpired() {

                    }

                    @Override
                    public void onFailure(ResultStatus error) {

                    }
                });
    }

}
