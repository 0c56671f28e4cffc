/*
 * Creates UserResetPdPresenter instances for the component. get() constructs one from the model
 * and view providers, then sets the error handler, application, image loader and activity stack
 * through UserResetPdPresenterInjector. Nothing is cached, so each get() builds a fresh presenter
 * and asks every provider again. The component wraps this factory in DoubleCheck to keep one
 * presenter per component, and calls create with the six providers in the same order as the
 * constructor.
 */
package com.dormetix.baobao.userrest.presenter;

import android.app.Application;

import com.dormetix.baobao.userrest.contract.UserResetPdContract;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserResetPdPresenter_Factory implements Factory<UserResetPdPresenter> {
  /**
   * Typed on the contract's Model, which is why the component has to pass its
   * Provider<UserResetPdModel> through a raw cast.
   */
  private final Provider<UserResetPdContract.Model> modelProvider;

  private final Provider<UserResetPdContract.View> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ActivityStack> appManagerProvider;

  public UserResetPdPresenter_Factory(
      Provider<UserResetPdContract.Model> modelProvider,
      Provider<UserResetPdContract.View> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ActivityStack> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserResetPdPresenter get() {
    // Model and view go to the constructor because BasePresenter's constructor takes them. The
    // other four fields stay null until the injector calls below, so the constructor sees them as
    // null.
    UserResetPdPresenter instance = new UserResetPdPresenter(modelProvider.get(), viewProvider.get());
    UserResetPdPresenterInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    UserResetPdPresenterInjector.injectApplication(instance, applicationProvider.get());
    UserResetPdPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    UserResetPdPresenterInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static UserResetPdPresenter_Factory create(
      Provider<UserResetPdContract.Model> modelProvider,
      Provider<UserResetPdContract.View> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ActivityStack> appManagerProvider) {
    return new UserResetPdPresenter_Factory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
