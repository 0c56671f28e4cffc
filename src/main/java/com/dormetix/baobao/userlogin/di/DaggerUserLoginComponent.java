/*
 * Builds the object graph for the login screen from an app-wide AppComponent plus the screen's
 * LoginView. At construction, initialize wires providers in dependency order. Some are adapters
 * that forward to AppComponent accessors; others are DoubleCheck-wrapped factories, so the user
 * service, model, presenter and analytics tracker are each created at most once per component and
 * then reused. inject hands the activity its presenter and tracker. Callers go through builder(),
 * set both view and appComponent, and then call build().
 */
package com.dormetix.baobao.userlogin.di;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.userlogin.contract.LoginContract;
import com.dormetix.baobao.userlogin.model.UserLoginModel;
import com.dormetix.baobao.userlogin.model.UserLoginModelFactory;
import com.dormetix.baobao.userlogin.presenter.UserLoginPresenter;
import com.dormetix.baobao.userlogin.presenter.UserLoginPresenterFactory;
import com.dormetix.baobao.userlogin.ui.activity.UserLoginActivity;
import com.dormetix.baobao.userlogin.ui.activity.UserLoginActivityHelper;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.AnalyticsFactory;
import com.dormetix.limabase.base.MvpInjector;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.integration.IRepositoryManager;

import com.account.api.service.UserService;
import com.account.api.service.UserServiceFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerUserLoginComponent implements UserLoginComponent {
  /**
   * These providers are assigned once in initialize and never reassigned.
   */
  private Provider<IRepositoryManager> configProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<UserService> clientProvider;

  private Provider<UserLoginModel> userLoginModelProvider;

  private Provider<LoginContract.LoginView> loginViewProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<ActivityStack> integrationProvider;

  private Provider<UserLoginPresenter> presenterProvider;

  private Provider<Analytics> commonUtilsProvider;

  private DaggerUserLoginComponent(AppComponent appComponent, LoginContract.LoginView view) {
    initialize(appComponent, view);
  }

  public static ComponentBuilder builder() {
    return new Builder();
  }

  private void initialize(final AppComponent appComponent, final LoginContract.LoginView view) {
    // These adapter providers call AppComponent on every get(), with no caching at this level.
    this.configProvider = new ConfigProvider(appComponent);
    this.gsonProvider = new GsonProvider(appComponent);
    this.applicationProvider = new ApplicationProvider(appComponent);
    // Each factory receives the field's current value, so a provider must be assigned before any
    // factory that depends on it. Here clientProvider comes before userLoginModelProvider, or the
    // model factory would capture null. DoubleCheck memoizes with thread-safe double-checked
    // locking.
    this.clientProvider =
        DoubleCheck.provider(
            UserServiceFactory.create(configProvider));
    this.userLoginModelProvider =
        DoubleCheck.provider(
            UserLoginModelFactory.create(
                configProvider,
                gsonProvider,
                applicationProvider,
                clientProvider));
    // InstanceFactory wraps the view passed to the builder, so every get() returns that same
    // object.
    this.loginViewProvider = InstanceFactory.create(view);
    this.errorHandlerProvider = new ErrorHandlerProvider(appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(appComponent);
    this.integrationProvider = new IntegrationProvider(appComponent);
    this.presenterProvider =
        DoubleCheck.provider(
            UserLoginPresenterFactory.create(
                (Provider) userLoginModelProvider,
                loginViewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                integrationProvider));
    // The analytics factory takes no dependencies. DoubleCheck still limits this component to one
    // tracker.
    this.commonUtilsProvider = DoubleCheck.provider(AnalyticsFactory.getInstance());
  }

  @Override
  public void inject(UserLoginActivity activity) {
    injectUserLoginActivity(activity);
  }

  private UserLoginActivity injectUserLoginActivity(UserLoginActivity instance) {
    // The first get() builds the chain on demand: presenter, then model, then client. Injecting
    // again through the same component reuses the same presenter.
    MvpInjector.injectPresenter(instance, presenterProvider.get());
    UserLoginActivityHelper.injectTracker(instance, commonUtilsProvider.get());
    return instance;
  }

  /**
   * Setters reject null at once through checkNotNull (NullPointerException). build rejects an
   * input that was never set through checkBuilderRequirement (IllegalStateException).
   */
  private static final class Builder implements ComponentBuilder {
    private LoginContract.LoginView view;

    private AppComponent appComponent;

    @Override
    public Builder view(LoginContract.LoginView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public UserLoginComponent build() {
      Preconditions.checkBuilderRequirement(view, LoginContract.LoginView.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerUserLoginComponent(appComponent, view);
    }
  }

  private static class ConfigProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    ConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // If AppComponent returns null, the failure surfaces here at get() time as a
      // NullPointerException with this message, not when the component is built.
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
   * Like the other adapters, this one just forwards to an AppComponent accessor and rejects a null
   * result.
   */
  private static class IntegrationProvider implements Provider<ActivityStack> {
    private final AppComponent appComponent;

    IntegrationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityStack get() {
      return Preconditions.checkNotNull(
          appComponent.activityStack(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
