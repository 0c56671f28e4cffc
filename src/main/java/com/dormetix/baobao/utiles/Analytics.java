/*
 * Forwards analytics events and error reports to MobclickAgent, each call passing
 * MainApplication's context. The class holds no state beyond its shared instance, so its methods
 * can be called in any order.
 */
package com.dormetix.baobao.utiles;

import com.dormetix.baobao.MainApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class Analytics {
    static Analytics instance;

    Analytics() {

    }

    /**
     * Lazy creation: the outer check skips the lock once the instance is built; the inner check
     * stops two racing threads from each creating one.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    public void trackEvent(String eventName, Map map) {
        MobclickAgent.onEvent(MainApplication.getContext(), eventName, map);
    }

    public void trackEventWithValue(String eventName, String value) {
        MobclickAgent.onEvent(MainApplication.getContext(), eventName, value);
    }

    public void trackEventWithParams(String eventName, Map<String, String> params) {
        MobclickAgent.onEvent(MainApplication.getContext(), eventName, params);
    }

    public void reportError(String error) {
        MobclickAgent.reportError(MainApplication.getContext(), error);
    }
}
