/*
 * Static setters that assign the presenter's package-private dependency fields. They work only
 * because this class shares the presenter's package. The factory calls them right after
 * construction.
 */
package com.dormetix.baobao.userregister.presenter;

import android.app.Application;

import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserRegisterPresenterInjector {
    public static void injectErrorHandler(UserRegisterPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(UserRegisterPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectImageLoader(UserRegisterPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(UserRegisterPresenter instance, ActivityStack appManager) {
        instance.appManager = appManager;
    }
}
