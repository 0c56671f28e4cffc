/*
 * Assigns UserLoginPresenter's package-private dependency fields from outside the class. The
 * presenter factory calls these setters right after construction. Each setter writes one field,
 * overwriting any earlier value.
 */
package com.dormetix.baobao.userlogin.presenter;

import android.app.Application;

import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserLoginPresenterInjector {
  public static void injectErrorHandler(UserLoginPresenter instance, RxErrorHandler errorHandler) {
      instance.errorHandler = errorHandler;
  }

  public static void injectApplication(UserLoginPresenter instance, Application application) {
      instance.application = application;
  }

  public static void injectImageLoader(UserLoginPresenter instance, ImageLoader imageLoader) {
      instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(UserLoginPresenter instance, ActivityStack appManager) {
      instance.appManager = appManager;
  }
}
