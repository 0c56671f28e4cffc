/*
 * Field setters that PresenterFactory calls after constructing a presenter. Each writes one field
 * directly onto the instance with no null check, so all four values are present only once the
 * factory has run every setter.
 */
package com.dormetix.baobao.homepager.fragment;

import android.app.Application;

import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PresenterInjector {

    public static void injectErrorHandler(HomeActiveAdFragmentPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(HomeActiveAdFragmentPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectImageLoader(HomeActiveAdFragmentPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(HomeActiveAdFragmentPresenter instance, ActivityStack appManager) {
        instance.appManager = appManager;
    }
}
