/*
 * Static setters for SettingPresenter's four package-private fields, called by
 * SettingPresenterFactory right after the constructor. Each one stores its argument as given, null
 * included, and the presenter's onDestroy later clears the same fields.
 */
package com.dormetix.baobao.mine.main.setting.presenter;

import android.app.Application;

import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SettingPresenterMembersInjector {
  public static void injectErrorHandler(SettingPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(SettingPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(SettingPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(SettingPresenter instance, ActivityStack appManager) {
    instance.mAppManager = appManager;
  }
}
