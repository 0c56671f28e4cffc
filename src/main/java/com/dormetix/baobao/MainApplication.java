/*
 * Sets up process-wide state at startup and builds the WeChat API client lazily on first request.
 */
package com.dormetix.baobao;

import android.content.Context;

import com.dormetix.baobao.utiles.GlideImageLoader;
import com.dormetix.baobao.utiles.PushManager;
import com.dormetix.limabase.base.BaseApplication;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

/**
 * The real Application (started through SophixStubApplication). Besides the framework set-up of
 * BaseApplication (whose getContext() returns this instance) it starts analytics, push and the
 * customer-service SDK.
 */
public class MainApplication extends BaseApplication {

    /**
     * Static handle to this instance; it is set at the start of onCreate and stays null before
     * that.
     */
    public static Context appContext;
    public static boolean hotFixEnabled;

    private IWXAPI wxApi;

    @Override
    public void onCreate() {
        // Assigned before super.onCreate(), so code that runs during the base set-up can already
        // read it.
        appContext = this;
        super.onCreate();
        // The SDKs start only after super.onCreate() has returned, so the base framework is ready
        // first.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PushManager.getInstance(PushAgent.getInstance(this)).init();
        Unicorn.init(this, "YOUR_UNICORN_APP_KEY", new YSFOptions(), new GlideImageLoader(this));
    }

    public IWXAPI getWxApi() {
        // The client is created on the first call and reused after that, so registerApp runs once
        // with the same app id used to create it.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, AppConstants.wxAppId, true);
            wxApi.registerApp(AppConstants.wxAppId);
        }
        return wxApi;
    }
}
