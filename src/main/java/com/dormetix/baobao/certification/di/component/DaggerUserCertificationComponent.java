/*
 * Builds the certification screen's object graph. Each provider either reads a shared dependency
 * from AppComponent or combines other providers, and the model and presenter are each created once
 * per component. inject() then hands the presenter and an Analytics instance to the activity. A
 * component exists only through DaggerBuilder, which must receive both the view and the
 * AppComponent before build().
 */
package com.dormetix.baobao.certification.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.certification.contract.CertificationContract;
import com.dormetix.baobao.certification.model.UserCertificationModel;
import com.dormetix.baobao.certification.model.UserCertificationModel_Factory;
import com.dormetix.baobao.certification.presenter.UserCertificationPresenter;
import com.dormetix.baobao.certification.presenter.UserCertificationPresenter_Factory;
import com.dormetix.baobao.certification.ui.activity.UserCertificationActivity;
import com.dormetix.baobao.certification.ui.activity.UserCertificationActivityInjector;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.AnalyticsFactory;
import com.dormetix.limabase.base.BaseActivityInjector;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.integration.RepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerUserCertificationComponent implements UserCertificationComponent {
  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the model and every later get() on this
   * component returns that same instance.
   */
  private Provider<UserCertificationModel> userCertificationModelProvider;

  /**
   * Holds the exact view object given to the builder; every get() returns it unchanged.
   */
  private Provider<CertificationContract.CertificationView> viewProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<ActivityStack> appManagerProvider;

  /**
   * Also DoubleCheck-wrapped, so the presenter and its poll state are shared by every inject()
   * call on this component.
   */
  private Provider<UserCertificationPresenter> userCertificationPresenterProvider;

  /**
   * Wraps the provider from AnalyticsFactory.getInstance() in DoubleCheck, so this component
   * creates its value at most once.
   */
  private Provider<Analytics> utilsProvider;

  /**
   * Private, so DaggerBuilder.build() is the only way in, after both of its inputs are checked.
   */
  private DaggerUserCertificationComponent(
       AppComponent appComponentParam,  CertificationContract.CertificationView viewParam) {

    initialize(appComponentParam, viewParam);
  }

  public static UserCertificationComponent.ComponentBuilder builder() {
    return new DaggerBuilder();
  }

  /**
   * Providers are built in dependency order: the model provider must exist before the presenter
   * factory captures it. No object is created here; creation waits until inject() calls get().
   */
  private void initialize(
       AppComponent appComponentParam,  final CertificationContract.CertificationView viewParam) {

    // These AppComponent-backed providers cache nothing; each get() calls the matching
    // AppComponent accessor again.
    this.repositoryManagerProvider = new RepositoryManagerFactory(appComponentParam);

    this.gsonProvider = new GsonFactory(appComponentParam);

    this.applicationProvider = new ApplicationFactory(appComponentParam);

    this.userCertificationModelProvider =
        DoubleCheck.provider(
            UserCertificationModel_Factory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));

    this.viewProvider = InstanceFactory.create(viewParam);

    this.errorHandlerProvider = new ErrorHandlerFactory(appComponentParam);

    this.imageLoaderProvider = new ImageLoaderFactory(appComponentParam);

    this.appManagerProvider = new AppManagerFactory(appComponentParam);

    this.userCertificationPresenterProvider =
        DoubleCheck.provider(
            UserCertificationPresenter_Factory.create(
                (Provider) userCertificationModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));

    this.utilsProvider = DoubleCheck.provider(AnalyticsFactory.getInstance());
  }

  @Override
  public void inject(UserCertificationActivity activity) {
    injectActivity(activity);
  }

  /**
   * The presenter is set before the analytics value. Because both providers are
   * DoubleCheck-wrapped, injecting a second activity with the same component reuses the same
   * presenter.
   */
  private UserCertificationActivity injectActivity(UserCertificationActivity instance) {
    BaseActivityInjector.setPresenter(
        instance, userCertificationPresenterProvider.get());
    UserCertificationActivityInjector.setPreferences(instance, utilsProvider.get());

    return instance;
  }

  /**
   * Adapts one AppComponent accessor to Provider; checkNotNull turns a null result into a
   * NullPointerException carrying the message below.
   */
  private static class RepositoryManagerFactory implements Provider<RepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RepositoryManager get() {
      return provideRepositoryManager();
    }

    public RepositoryManager provideRepositoryManager() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern as RepositoryManagerFactory, for AppComponent.gson().
   */
  private static class GsonFactory implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return provideGson();
    }

    public Gson provideGson() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern, for AppComponent.application().
   */
  private static class ApplicationFactory implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return provideApplication();
    }

    public Application provideApplication() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern, for AppComponent.rxErrorHandler().
   */
  private static class ErrorHandlerFactory implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return provideErrorHandler();
    }

    public RxErrorHandler provideErrorHandler() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern, for AppComponent.imageLoader().
   */
  private static class ImageLoaderFactory implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return provideImageLoader();
    }

    public ImageLoader provideImageLoader() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern, for AppComponent.activityStack().
   */
  private static class AppManagerFactory implements Provider<ActivityStack> {
    private final AppComponent appComponent;

    AppManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityStack get() {
      return provideAppManager();
    }

    public ActivityStack provideAppManager() {
      return Preconditions.checkNotNull(appComponent.activityStack(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two inputs the component needs; both setters reject null at once instead of
   * waiting for build().
   */
  private static final class DaggerBuilder implements UserCertificationComponent.ComponentBuilder {
    private AppComponent appComponent;

    private CertificationContract.CertificationView view;

    @Override
    public DaggerBuilder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    @Override
    public DaggerBuilder view(CertificationContract.CertificationView viewParam) {
      this.view = Preconditions.checkNotNull(viewParam);
      return this;
    }

    @Override
    public UserCertificationComponent build() {
      // Throws IllegalStateException if a setter was never called; view is checked first, so if
      // both are missing the error names the view.
      Preconditions.checkBuilderRequirement(view, CertificationContract.CertificationView.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerUserCertificationComponent(appComponent, view);
    }
  }
}
