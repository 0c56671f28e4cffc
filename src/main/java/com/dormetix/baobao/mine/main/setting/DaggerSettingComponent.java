/*
 * Dagger component for the settings screen. The builder takes the app component and the activity
 * as view, then initialize wires providers. Six small providers read shared objects from
 * AppComponent when asked, a DoubleCheck-wrapped factory builds one SettingModel, and another
 * builds one SettingPresenter from the model, view and shared objects. inject then hands that
 * presenter to the activity through ActivityInjector.
 */
package com.dormetix.baobao.mine.main.setting;

import android.app.Application;

import com.dormetix.baobao.mine.main.setting.contract.SettingContract;
import com.dormetix.baobao.mine.main.setting.model.SettingModel;
import com.dormetix.baobao.mine.main.setting.presenter.SettingPresenter;
import com.dormetix.limabase.base.ActivityInjector;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.integration.RepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerSettingComponent implements SettingComponent {
  private Provider<Application> applicationProvider;

  private Provider<com.google.gson.Gson> gsonProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<RepositoryManager> appManagerProvider;

  private Provider<SettingModel> settingModelProvider;

  private Provider<SettingContract.View2> viewProvider;

  private Provider<com.dormetix.limabase.http.imageloader.ImageLoader> imageLoaderProvider;

  private Provider<com.dormetix.limabase.integration.ActivityStack> integrationProvider;

  private Provider<SettingPresenter> presenterProvider;

  /**
   * Private, so instances come only from the builder, which has already checked both arguments.
   */
  private DaggerSettingComponent(AppComponent appComponentParam, SettingContract.View2 viewParam) {

    initialize(appComponentParam, viewParam);
  }

  public static SettingComponent.Builder builder() {
    return new DaggerSettingComponentBuilder();
  }

  /**
   * The order matters: each provider must exist before a factory that takes it is created, so
   * model and presenter come after their inputs.
   */
  private void initialize(final AppComponent appComponentParam, final SettingContract.View2 viewParam) {

    this.appManagerProvider = new AppManagerProvider(appComponentParam);
    this.gsonProvider = new GsonProvider(appComponentParam);

    this.applicationProvider = new ApplicationProvider(appComponentParam);


    // DoubleCheck memoizes the factory, so every get on this component returns the same
    // SettingModel.
    this.settingModelProvider =  DoubleCheck.provider(com.dormetix.baobao.mine.main.setting.model.SettingModelFactory.create(appManagerProvider, gsonProvider, applicationProvider));
    // Wraps the activity passed to the builder; the presenter receives that same instance as its
    // view.
    this.viewProvider = InstanceFactory.create(viewParam);

    this.errorHandlerProvider = new ErrorHandlerProvider(appComponentParam);

    this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);

    this.integrationProvider = new IntegrationProvider(appComponentParam);

    // Also memoized, so repeated inject calls on one component share one presenter.
    this.presenterProvider = DoubleCheck.provider(com.dormetix.baobao.mine.main.setting.presenter.SettingPresenterFactory.create((Provider) settingModelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, integrationProvider));
  }

  @Override
  public void inject(SettingActivity activity) {
    injectActivity(activity);
  }

  /**
   * Asks the provider for the presenter, which on the first call also builds the model, and gives
   * it to ActivityInjector.injectPresenter.
   */
  private SettingActivity injectActivity(SettingActivity instance) {
    ActivityInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  private static final class DaggerSettingComponentBuilder implements SettingComponent.Builder {
    private SettingContract.View2 viewModule;

    private AppComponent appComponent;

    @Override
    public DaggerSettingComponentBuilder setViewModule(SettingContract.View2 model) {
      // Null is rejected here at once rather than later in build.
      this.viewModule = Preconditions.checkNotNull(model);
      return this;
    }

    @Override
    public DaggerSettingComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public SettingComponent build() {
      // build fails if either setter was skipped, naming the missing type.
      Preconditions.checkBuilderRequirement(viewModule, SettingContract.View2.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSettingComponent(appComponent, viewModule);
    }
  }

  /**
   * Each AppComponent provider delegates to the app component on every get and fails if it returns
   * null.
   */
  private static class AppManagerProvider implements Provider<RepositoryManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<com.google.gson.Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.google.gson.Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<com.dormetix.limabase.http.imageloader.ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dormetix.limabase.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IntegrationProvider implements Provider<com.dormetix.limabase.integration.ActivityStack> {
    private final AppComponent appComponent;

    IntegrationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dormetix.limabase.integration.ActivityStack get() {
      return Preconditions.checkNotNull(appComponent.activityStack(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
