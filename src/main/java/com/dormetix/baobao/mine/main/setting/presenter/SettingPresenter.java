/*
 * Backs the settings screen on top of BasePresenter: it opens a web page, logs the user out, and
 * forwards a location list for upload. The error handler, application, image loader and activity
 * stack are written after construction by SettingPresenterMembersInjector, and onDestroy clears
 * the same four fields.
 */
package com.dormetix.baobao.mine.main.setting.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dormetix.baobao.event.BBKillEvent;
import com.dormetix.baobao.location.LocationBean;
import com.dormetix.baobao.location.LocationCallback;
import com.dormetix.baobao.mine.main.setting.contract.SettingContract;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.ui.activity.UserLoginActivity;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.NavigationUtils;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.mvp.BasePresenter;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The model type is Model and the view type is View2, in that order, to match BasePresenter's
 * generic parameters.
 */
public class SettingPresenter extends BasePresenter<SettingContract.Model, SettingContract.View2> {
    RxErrorHandler mErrorHandler;
    Application mApplication;
    ImageLoader mImageLoader;
    ActivityStack mAppManager;

    /**
     * Public and not set by the factory or the injector, so a caller must assign it before
     * updateLocations runs, which dereferences it.
     */
    public LocationCallback locationHelper;

    public SettingPresenter(SettingContract.Model model, SettingContract.View2 rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void openWebPage(Activity activity, String title, String url) {
        // Nothing happens for a null activity or for a null or empty url.
        if (activity != null && !TextUtils.isEmpty(url)) {
            NavigationUtils.openWebPage(url, title, activity);
        }
    }

    /**
     * The session is cleared before the login screen starts, then the kill event is posted.
     */
    public void logout(Context context) {
        UserInfoManager.getInstance().logout();
        // The context should be an Activity, because no FLAG_ACTIVITY_NEW_TASK is added to this
        // intent.
        context.startActivity(new Intent(context, UserLoginActivity.class));
        // Posted on the EventBus singleton after the login screen was requested, so subscribers
        // react once the session is already cleared.
        EventBus.getInstance().post(new BBKillEvent(true));
    }

    public void updateLocations(List<LocationBean> locationList) {
        locationHelper.uploadAddress(locationList);
    }

}
