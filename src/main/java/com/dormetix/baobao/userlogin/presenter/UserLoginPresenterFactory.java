/*
 * Dagger factory that builds a new UserLoginPresenter on each get() call. It passes the model and
 * view to the constructor, then sets the four remaining dependencies through
 * UserLoginPresenterInjector. Because injection happens after construction, those four fields are
 * still null while the constructor runs.
 */
package com.dormetix.baobao.userlogin.presenter;

import android.app.Application;

import com.dormetix.baobao.userlogin.contract.LoginContract;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserLoginPresenterFactory implements dagger.internal.Factory<UserLoginPresenter> {
  /**
   * Each provider is queried once per presenter built, so scoped providers can return a shared
   * instance while unscoped ones return a new one.
   */
  private final javax.inject.Provider<LoginContract.LoginModel> loginModelProvider;

  private final javax.inject.Provider<LoginContract.LoginView> loginViewProvider;

  private final javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<ImageLoader> imageLoaderProvider;

  private final javax.inject.Provider<ActivityStack> appManagerProvider;

  public UserLoginPresenterFactory(
      javax.inject.Provider<LoginContract.LoginModel> loginModelProvider,
      javax.inject.Provider<LoginContract.LoginView> loginViewProvider,
      javax.inject.Provider<RxErrorHandler> errorHandlerProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<ActivityStack> appManagerProvider) {
    this.loginModelProvider = loginModelProvider;
    this.loginViewProvider = loginViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserLoginPresenter get() {
    // Builds a new instance on every call. The factory itself caches nothing.
    return newUserLoginPresenter();
  }

  public UserLoginPresenter newUserLoginPresenter() {
    // The constructor takes only the model and view. The other four dependencies are assigned
    // next, in this order, through the injector.
    UserLoginPresenter instance = new UserLoginPresenter(loginModelProvider.get(), loginViewProvider.get());
    UserLoginPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    UserLoginPresenterInjector.injectApplication(instance, applicationProvider.get());
    UserLoginPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    UserLoginPresenterInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that only forwards all six providers to the constructor in the same order.
   */
  public static UserLoginPresenterFactory create(
      javax.inject.Provider<LoginContract.LoginModel> loginModelProvider,
      javax.inject.Provider<LoginContract.LoginView> loginViewProvider,
      javax.inject.Provider<RxErrorHandler> errorHandlerProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<ActivityStack> appManagerProvider) {
    return new UserLoginPresenterFactory(loginModelProvider, loginViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
