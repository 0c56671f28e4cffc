/*
 * Static setters for the presenter's four field-injected dependencies, called by
 * UserResetPdPresenter_Factory right after construction. They assign package-visible fields
 * directly, so this class must stay in the presenter's package. The presenter's onDestroy later
 * sets the same fields back to null.
 */
package com.dormetix.baobao.userrest.presenter;

import android.app.Application;

import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserResetPdPresenterInjector {
  public static void injectApplication(UserResetPdPresenter presenterInstance, Application application) {
    presenterInstance.application = application;
  }

  public static void injectRxErrorHandler(UserResetPdPresenter presenterInstance, RxErrorHandler rxErrorHandler) {
    presenterInstance.rxErrorHandler = rxErrorHandler;
  }

  public static void injectImageLoader(UserResetPdPresenter presenterInstance, ImageLoader imageLoader) {
    presenterInstance.imageLoader = imageLoader;
  }

  public static void injectAppManager(UserResetPdPresenter presenterInstance, ActivityStack appManager) {
    presenterInstance.appManager = appManager;
  }
}
