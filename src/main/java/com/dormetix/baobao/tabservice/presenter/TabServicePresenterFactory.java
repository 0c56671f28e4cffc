package com.dormetix.baobao.tabservice.presenter;

import android.app.Application;

import c.a.b_2;
import com.dormetix.baobao.tabservice.contract.TabServiceContract;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TabServicePresenterFactory implements b_2 {
  private final a_2<TabServiceContract.Model> viewProvider;

  private final a_2<TabServiceContract.View> viewStateProvider;

  private final a_2<RxErrorHandler> errorHandlerProvider;

  private final a_2<Application> applicationProvider;

  private final a_2<ImageLoader> imageLoaderProvider;

  private final a_2<ActivityStack> appManagerProvider;

  public TabServicePresenterFactory(a_2<TabServiceContract.Model> viewProvider,
      a_2<TabServiceContract.View> viewStateProvider,
      a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider, 
      a_2<ImageLoader> imageLoaderProvider, a_2<ActivityStack> appManagerProvider) {
    this.viewProvider = viewProvider;
    this.viewStateProvider = viewStateProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public TabServicePresenter provide() {
    TabServicePresenter instance = new TabServicePresenter(viewProvider.get(), viewStateProvider.get());
    TabServicePresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    TabServicePresenterInjector.injectApplication(instance, applicationProvider.get());
    TabServicePresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    TabServicePresenterInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static TabServicePresenterFactory newInstance(a_2<TabServiceContract.Model> viewProvider,
      a_2<TabServiceContract.View> viewStateProvider,
      a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider, 
      a_2<ImageLoader> imageLoaderProvider, a_2<ActivityStack> appManagerProvider) {
    return new TabServicePresenterFactory(viewProvider, viewStateProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
