package com.dormetix.baobao.userlogin.presenter;

import android.app.Application;

import com.dormetix.baobao.userlogin.contract.LoginContract;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds UserLoginPresenter. Each get() call makes a new instance and reads every provider again.
 */
public final class UserLoginPresenterFactory implements c.a.b_2<UserLoginPresenter> {
  private final javax.a.a_2<LoginContract.LoginModel> loginModelProvider;

  private final javax.a.a_2<LoginContract.LoginView> loginViewProvider;

  private final javax.a.a_2<RxErrorHandler> errorHandlerProvider;

  private final javax.a.a_2<Application> applicationProvider;

  private final javax.a.a_2<ImageLoader> imageLoaderProvider;

  private final javax.a.a_2<ActivityStack> appManagerProvider;

  public UserLoginPresenterFactory(
      javax.a.a_2<LoginContract.LoginModel> loginModelProvider,
      javax.a.a_2<LoginContract.LoginView> loginViewProvider,
      javax.a.a_2<RxErrorHandler> errorHandlerProvider,
      javax.a.a_2<Application> applicationProvider,
      javax.a.a_2<ImageLoader> imageLoaderProvider,
      javax.a.a_2<ActivityStack> appManagerProvider) {
    this.loginModelProvider = loginModelProvider;
    this.loginViewProvider = loginViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserLoginPresenter get() {
    return newUserLoginPresenter();
  }

  public UserLoginPresenter newUserLoginPresenter() {
    // Model and view go through the constructor. The other four dependencies are set afterwards by
    // field injection, so they are still null while the constructor runs.
    UserLoginPresenter instance = new UserLoginPresenter(loginModelProvider.get(), loginViewProvider.get());
    UserLoginPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    UserLoginPresenterInjector.injectApplication(instance, applicationProvider.get());
    UserLoginPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    UserLoginPresenterInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the six providers; nothing is resolved until get() is
   * called.
   */
  public static UserLoginPresenterFactory create(
      javax.a.a_2<LoginContract.LoginModel> loginModelProvider,
      javax.a.a_2<LoginContract.LoginView> loginViewProvider,
      javax.a.a_2<RxErrorHandler> errorHandlerProvider,
      javax.a.a_2<Application> applicationProvider,
      javax.a.a_2<ImageLoader> imageLoaderProvider,
      javax.a.a_2<ActivityStack> appManagerProvider) {
    return new UserLoginPresenterFactory(loginModelProvider, loginViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
