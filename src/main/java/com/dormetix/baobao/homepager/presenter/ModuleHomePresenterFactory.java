/*
 * Builds ModuleHomePresenter instances through Dagger's Factory interface. Each get call takes a
 * model and view from their providers and constructs the presenter, which registers itself as the
 * view's lifecycle observer. It then sets the four remaining dependencies through
 * ModuleHomePresenterInjector. Construction has to come first because the injector writes fields
 * on an existing instance.
 */
package com.dormetix.baobao.homepager.presenter;

import android.app.Application;

import com.dormetix.baobao.homepager.contract.ModuleHomeContract.HomeFragmentModule;
import com.dormetix.baobao.homepager.contract.ModuleHomeContract.HomePagerModel;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Keeps providers rather than values, so no dependency is resolved until get is called.
 */
public final class ModuleHomePresenterFactory implements Factory<ModuleHomePresenter> {

  private final Provider<HomePagerModel> modelProvider;

  private final Provider<HomeFragmentModule> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ActivityStack> appManagerProvider;

  public ModuleHomePresenterFactory(
      Provider<HomePagerModel> modelProvider,
      Provider<HomeFragmentModule> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ActivityStack> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Returns a new presenter on every call. Each provider is queried again, so whether dependencies
   * are shared depends on how those providers are scoped.
   */
  @Override
  public ModuleHomePresenter get() {
    ModuleHomePresenter instance =
        new ModuleHomePresenter(modelProvider.get(), viewProvider.get());
    ModuleHomePresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    ModuleHomePresenterInjector.injectApplication(instance, applicationProvider.get());
    ModuleHomePresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    ModuleHomePresenterInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Static creation method equivalent to the constructor, taking the same six providers.
   */
  public static ModuleHomePresenterFactory create(
      Provider<HomePagerModel> modelProvider,
      Provider<HomeFragmentModule> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ActivityStack> appManagerProvider) {
    return new ModuleHomePresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
