/*
 * Dagger-style factory for TabServicePresenter. provide() builds the presenter from the model and
 * View2 providers, then fills its error handler, application, image loader and activity stack
 * through TabServicePresenterInjector. A new presenter is created on every get() or provide(),
 * each drawing fresh values from all six providers. newInstance is a static shortcut for the
 * constructor.
 */
package com.dormetix.baobao.tabservice.presenter;

import android.app.Application;

import dagger.internal.Factory;
import com.dormetix.baobao.tabservice.contract.TabServiceContract;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TabServicePresenterFactory implements Factory {
  /**
   * Supplies the Model, passed as the presenter's first constructor argument.
   */
  private final Provider<TabServiceContract.Model> viewProvider;

  /**
   * Supplies the View2, passed as the presenter's second constructor argument.
   */
  private final Provider<TabServiceContract.View2> viewStateProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ActivityStack> appManagerProvider;

  public TabServicePresenterFactory(Provider<TabServiceContract.Model> viewProvider,
      Provider<TabServiceContract.View2> viewStateProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, 
      Provider<ImageLoader> imageLoaderProvider, Provider<ActivityStack> appManagerProvider) {
    this.viewProvider = viewProvider;
    this.viewStateProvider = viewStateProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * The raw Factory's get returns Object; it delegates to provide so both paths build the
   * presenter the same way.
   */
  @Override
  public Object get() {
    return provide();
  }

  public TabServicePresenter provide() {
    // Model and view go through the constructor so BasePresenter receives them before the four
    // field injections that follow. The order of those four does not matter, since each writes a
    // separate field.
    TabServicePresenter instance = new TabServicePresenter(viewProvider.get(), viewStateProvider.get());
    TabServicePresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    TabServicePresenterInjector.injectApplication(instance, applicationProvider.get());
    TabServicePresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    TabServicePresenterInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static TabServicePresenterFactory newInstance(Provider<TabServiceContract.Model> viewProvider,
      Provider<TabServiceContract.View2> viewStateProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, 
      Provider<ImageLoader> imageLoaderProvider, Provider<ActivityStack> appManagerProvider) {
    return new TabServicePresenterFactory(viewProvider, viewStateProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
