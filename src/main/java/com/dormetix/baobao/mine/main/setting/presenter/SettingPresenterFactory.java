/*
 * Creates SettingPresenter instances for dependency injection from six providers. get delegates to
 * newInstance, which reads the model and view providers for the constructor. It then reads the
 * error handler, application, image loader and activity stack providers and writes their values
 * into the presenter through SettingPresenterMembersInjector. Each call reads every provider again
 * and returns a new presenter, and the factory keeps no instance of its own.
 */
package com.dormetix.baobao.mine.main.setting.presenter;

import android.app.Application;

import com.dormetix.baobao.mine.main.setting.contract.SettingContract;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SettingPresenterFactory implements Factory<SettingPresenter> {
  private final Provider<SettingContract.Model> modelProvider;

  private final Provider<SettingContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ActivityStack> appManagerProvider;

  public SettingPresenterFactory(
      Provider<SettingContract.Model> modelProvider,
      Provider<SettingContract.View2> viewProvider,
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

  @Override
  public SettingPresenter get() {
    return newInstance();
  }

  /**
   * Equal to calling the constructor, with no checks, so a null provider only fails later, when
   * get calls it.
   */
  public static SettingPresenterFactory create(
      Provider<SettingContract.Model> modelProvider,
      Provider<SettingContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ActivityStack> appManagerProvider) {
    return new SettingPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public SettingPresenter newInstance() {
    // Model and view go through the constructor because SettingPresenter's only constructor takes
    // them; the four remaining fields are still null while that constructor chain runs.
    SettingPresenter presenter = new SettingPresenter(
        modelProvider.get(), viewProvider.get());
    SettingPresenterMembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
    SettingPresenterMembersInjector.injectApplication(presenter, applicationProvider.get());
    SettingPresenterMembersInjector.injectImageLoader(presenter, imageLoaderProvider.get());
    SettingPresenterMembersInjector.injectAppManager(presenter, appManagerProvider.get());
    return presenter;
  }
}
