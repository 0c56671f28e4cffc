/*
 * Sets ModuleHomePresenter's four package-private dependency fields after construction. It has to
 * be in the presenter's package for that access, and each setter overwrites any earlier value.
 */
package com.dormetix.baobao.homepager.presenter;

import android.app.Application;

import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ModuleHomePresenterInjector {

    public static void injectErrorHandler(ModuleHomePresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(ModuleHomePresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectImageLoader(ModuleHomePresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(ModuleHomePresenter instance, ActivityStack appManager) {
        instance.appManager = appManager;
    }
}
