/*
 * Static setters for TabServicePresenter's package-private errorHandler, application, imageLoader
 * and appManager fields, called by TabServicePresenterFactory right after construction. Each one
 * simply assigns its argument, null included. TabServicePresenter.onDestroy later sets all four
 * fields back to null.
 */
package com.dormetix.baobao.tabservice.presenter;

import android.app.Application;

import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TabServicePresenterInjector {
  public static void injectErrorHandler(TabServicePresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(TabServicePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(TabServicePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(TabServicePresenter instance, ActivityStack appManager) {
    instance.appManager = appManager;
  }
}
