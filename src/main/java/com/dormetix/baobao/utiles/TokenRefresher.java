/*
 * Refreshes the access token with at most one request in flight and notifies every caller that
 * asked while it was running. Callers check needsRefresh and then call addCallbackAndRefresh.
 * Callbacks queue in a static list guarded by the class lock, and the refreshing flag blocks a
 * second request until the success or failure handler clears it. The new token is saved in
 * doOnNext on the io thread before the handlers run on the main thread, so callbacks already see
 * it. A successful refresh also updates the cookie and posts a BBTokenEvent.
 */
package com.dormetix.baobao.utiles;

import android.text.TextUtils;
import android.util.Log;

import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.event.BBTokenEvent;
import com.dormetix.baobao.network.ApiManager;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.session.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class TokenRefresher {

    /**
     * Set when a request starts and cleared only by onRefreshSuccess or onRefreshFailure; it is
     * read and written only inside synchronized static methods.
     */
    private static boolean refreshing = false;
    /**
     * Holds the callers waiting for the current request; duplicates by equals are skipped, and the
     * list is cleared after every round of notifications.
     */
    private static List<RefreshCallback> pendingCallbacks = new ArrayList<>();

    public interface RefreshCallback {
        void onSuccess();
        void onFailure();
    }

    // Returns true when the token is missing or expires within the next minute.
    public static boolean needsRefresh() {
        long tokenExpiredTime = UserInfoManager.getInstance().getTokenExpiredTime();
        Log.d("kali", "tokenExpiredTime" + tokenExpiredTime + "expired_time60000");
        // E.g. an expiry 30000 ms away leaves 30000, which is not above 60000, so the result is
        // true; an expiry 120000 ms away gives false; an expiry of 0 or in the past gives true.
        if (tokenExpiredTime > 0 && System.currentTimeMillis() < tokenExpiredTime){
            if((tokenExpiredTime - System.currentTimeMillis()) > 60000L){
                Log.d("kali", "false");
                return false;
            }
        }
        Log.d("kali", "true");
        return true;
    }

    /**
     * A null callback is not queued but still starts a refresh when none is running.
     */
    public static synchronized void addCallbackAndRefresh(RefreshCallback callback) {
        if (callback != null && !pendingCallbacks.contains(callback)) {
            pendingCallbacks.add(callback);
        }

        // While a request is in flight, a call only adds its callback to the list, and that
        // callback is notified by the running request.
        if (refreshing) {
            Logger.logDebug("已经在请求", "请求中");
        } else {
            refreshing = true;
            // The refresh request is keyed by the phone number stored in the session.
            String phone = UserInfoManager.getInstance().getPhone();
            RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.devHost);
            ApiManager.getApi()
                    .refreshToken(phone)
                    .doOnNext(response -> saveRefreshedToken(response))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onRefreshSuccess(response),
                            error -> onRefreshFailure(error));
        }
    }

    private static void saveRefreshedToken(BaseResponse response) throws Exception {
        // The response data is taken as the new token string; an empty value saves nothing.
        if (response != null && !TextUtils.isEmpty((CharSequence)response.getData())) {
            UserInfoManager.getInstance().setToken((String)response.getData());
            Logger.logInfo("[refreshToken] 成功", "");
        }
    }

    private static synchronized void onRefreshSuccess(BaseResponse response) throws Exception {
        // Same emptiness test as saveRefreshedToken, so an empty token counts as failure: queued
        // callbacks get onFailure and no event is posted.
        if (response != null && !TextUtils.isEmpty((CharSequence)response.getData())) {
            UserInfoManager.getInstance().updateCookie();

            if (!pendingCallbacks.isEmpty()) {
                for (int i = 0; i < pendingCallbacks.size(); i++) {
                    pendingCallbacks.get(i).onSuccess();
                    Logger.logDebug("notification", "refresh");
                }
                pendingCallbacks.clear();
            }

            // Posted after all queued callbacks have run.
            EventBus.getInstance().post(new BBTokenEvent());
        } else {
            if (!pendingCallbacks.isEmpty()) {
                for (int i = 0; i < pendingCallbacks.size(); i++) {
                    pendingCallbacks.get(i).onFailure();
                }
                pendingCallbacks.clear();
            }
        }
        // Cleared in both branches, so a later call can start a new request.
        refreshing = false;
    }

    /**
     * A network or stream error fails every queued callback and unlocks new refresh requests.
     */
    private static synchronized void onRefreshFailure(Throwable error) throws Exception {
        if (!pendingCallbacks.isEmpty()) {
            for (int i = 0; i < pendingCallbacks.size(); i++) {
                pendingCallbacks.get(i).onFailure();
            }
            pendingCallbacks.clear();
        }
        refreshing = false;
    }
}
