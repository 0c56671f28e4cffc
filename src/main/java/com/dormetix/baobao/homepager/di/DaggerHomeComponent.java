/*
 * Builds the object graph for the home fragment. The builder requires both an AppComponent and a
 * HomeFragmentModule before it creates a component. initialize then wires providers in dependency
 * order: app-wide services are read from AppComponent on demand, while the repository, model,
 * presenter and both widgets are wrapped in DoubleCheck, so each is created once per component and
 * reused. inject pushes the presenter and the two widgets into a ModuleHomeFragment, so build must
 * come first.
 */
package com.dormetix.baobao.homepager.di;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.homepager.contract.ModuleHomeContract.HomeFragmentModule;
import com.dormetix.baobao.homepager.module.FooterWidgetFactory;
import com.dormetix.baobao.homepager.module.HeaderWidgetFactory;
import com.dormetix.baobao.homepager.fragment.ModuleHomeFragment;
import com.dormetix.baobao.homepager.fragment.ModuleHomeFragmentInjector;
import com.dormetix.baobao.homepager.model.HomeDataRepository;
import com.dormetix.baobao.homepager.model.HomeDataRepository_Factory;
import com.dormetix.baobao.homepager.model.ModuleHomeModel;
import com.dormetix.baobao.homepager.model.ModuleHomeModel_Factory;
import com.dormetix.baobao.homepager.presenter.ModuleHomePresenter;
import com.dormetix.baobao.homepager.presenter.ModuleHomePresenterFactory;
import com.dormetix.baobao.homepager.widget.tab.HeaderWidget;
import com.dormetix.baobao.homepager.widget.tab.TabPagerController;
import com.dormetix.limabase.base.BaseFragmentInjector;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Memoized through DoubleCheck, so repeated inject calls on one component hand out the same
   * presenter.
   */
  private Provider<ModuleHomePresenter> homePresenterProvider;

  private Provider<IRepositoryManager> integrationProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<HomeDataRepository> homeDataRepositoryProvider;

  private Provider<ModuleHomeModel> homeModelProvider;

  private Provider<HomeFragmentModule> homeFragmentModuleProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  /**
   * Supplies the ActivityStack from AppComponent, not a config object.
   */
  private Provider<ActivityStack> appConfigProvider;

  private Provider<HeaderWidget> provideHeaderWidgetProvider;

  /**
   * Holds a TabPagerController, which injectFragment stores as the fragment's banner widget.
   */
  private Provider<TabPagerController> provideFooterWidgetProvider;

  /**
   * Private, so construction goes through DaggerHomeComponentBuilder.build, which has already
   * checked both arguments.
   */
  private DaggerHomeComponent(AppComponent appComponentParam, HomeFragmentModule homeModuleParam) {

    initialize(appComponentParam, homeModuleParam);
  }

  /**
   * Each call returns a new builder, and each build makes a new component with its own set of
   * memoized objects.
   */
  public static HomeComponent.Builder builder() {
    return new DaggerHomeComponentBuilder();
  }

  private void initialize(
      final AppComponent appComponentParam, final HomeFragmentModule homeModuleParam) {
    this.integrationProvider = new IntegrationProvider(appComponentParam);
    this.gsonProvider = new GsonProvider(appComponentParam);
    this.applicationProvider = new ApplicationProvider(appComponentParam);
    // The repository is created on the first get and then shared, both with the model here and
    // with any later caller.
    this.homeDataRepositoryProvider = DoubleCheck.provider(HomeDataRepository_Factory.create(integrationProvider));
    // Every provider passed here must already be assigned. The factory keeps the references it
    // receives at create time, so reordering these assignments would hand it nulls.
    this.homeModelProvider =
        DoubleCheck.provider(
            ModuleHomeModel_Factory.create(
                integrationProvider, gsonProvider, applicationProvider, homeDataRepositoryProvider));
    // Wraps the module object given to the builder; get returns that same object each time.
    this.homeFragmentModuleProvider = InstanceFactory.create(homeModuleParam);
    this.errorHandlerProvider = new ErrorHandlerProvider(appComponentParam);
    this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
    this.appConfigProvider = new AppConfigProvider(appComponentParam);
    // The raw Provider cast lets the model provider fit the factory's parameter type. The
    // presenter is built once on first use from the six providers, which are all assigned above.
    this.homePresenterProvider =DoubleCheck.provider( ModuleHomePresenterFactory.create(
            (Provider) homeModelProvider,
            homeFragmentModuleProvider,
            errorHandlerProvider,
            applicationProvider,
            imageLoaderProvider,
            appConfigProvider));
    // The header widget is created lazily and kept for the life of this component.
    this.provideHeaderWidgetProvider = DoubleCheck.provider(HeaderWidgetFactory.create());
    this.provideFooterWidgetProvider = DoubleCheck.provider(FooterWidgetFactory.create());
  }

  @Override
  public void inject(ModuleHomeFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Sets the presenter first, then the header and banner fields, and returns the same fragment
   * that was passed in.
   */
  private ModuleHomeFragment injectFragment(ModuleHomeFragment instance) {
    BaseFragmentInjector.injectPresenter(instance,homePresenterProvider.get());
    ModuleHomeFragmentInjector.injectHeaderWidget(instance, provideHeaderWidgetProvider.get());
    ModuleHomeFragmentInjector.injectBannerWidget(instance, provideFooterWidgetProvider.get());
    return instance;
  }

  /**
   * Asks AppComponent on every get and caches nothing. A null result throws NullPointerException
   * with the given message. The five provider classes below follow the same pattern for their own
   * service.
   */
  private static class IntegrationProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    IntegrationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads the RxErrorHandler from AppComponent on every get and throws NullPointerException when
   * it returns null.
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the ActivityStack from AppComponent on each call and rejects null the same way.
   */
  private static class AppConfigProvider implements Provider<ActivityStack> {
    private final AppComponent appComponent;

    AppConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityStack get() {
      return Preconditions.checkNotNull(
              appComponent.activityStack(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both setters reject null at once. A setter called again replaces its earlier value.
   */
  private static final class DaggerHomeComponentBuilder implements HomeComponent.Builder {
    private AppComponent appComponent;

    private HomeFragmentModule homeModule;

    @Override
    public DaggerHomeComponentBuilder homeModule(HomeFragmentModule module) {
      this.homeModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public DaggerHomeComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public HomeComponent build() {
      // A setter that was never called makes build throw IllegalStateException before any provider
      // is wired.
      Preconditions.checkBuilderRequirement(homeModule, HomeFragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHomeComponent(appComponent, homeModule);
    }
  }
}
