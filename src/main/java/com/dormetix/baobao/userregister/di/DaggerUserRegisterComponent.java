/*
 * Wires the registration screen's objects by hand, in the style of Dagger-generated code. The
 * builder requires an AppComponent and the screen's View2; build() passes both to initialize(),
 * which chains providers. Shared objects come from the AppComponent, the UserService and model are
 * built on top of them, and the presenter is built from the model, the view and more app-level
 * objects. inject() then places one cached presenter and one cached Analytics into the activity.
 * Each DoubleCheck-wrapped provider keeps a single instance for the life of this component.
 */
package com.dormetix.baobao.userregister.di;

import android.app.Application;

import com.account.api.service.UserService;
import com.account.api.service.UserServiceFactory;
import com.google.gson.Gson;
import com.dormetix.baobao.userregister.contract.UserRegisterContract;
import com.dormetix.baobao.userregister.model.UserRegisterModel;
import com.dormetix.baobao.userregister.model.UserRegisterModelFactory;
import com.dormetix.baobao.userregister.presenter.UserRegisterPresenter;
import com.dormetix.baobao.userregister.presenter.UserRegisterPresenterFactory;
import com.dormetix.baobao.userregister.ui.activity.UserRegisterActivity;
import com.dormetix.baobao.userregister.ui.activity.UserRegisterActivityInjector;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.AnalyticsFactory;
import com.dormetix.limabase.base.BaseActivityInjector;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.integration.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerUserRegisterComponent implements UserRegisterComponent {

  /**
   * Each provider field is assigned once, in initialize(), and is read afterwards only through
   * get().
   */
  private javax.inject.Provider<IRepositoryManager> repositoryManagerProvider;

  private javax.inject.Provider<Gson> gsonProvider;

  /**
   * Wrapped in DoubleCheck, so the model and anything else asking for it share one UserService.
   */
  private javax.inject.Provider<UserService> serviceManagerProvider;

  private javax.inject.Provider<Application> applicationProvider;

  private javax.inject.Provider<UserRegisterModel> userRegisterModelProvider;

  private javax.inject.Provider<UserRegisterContract.View2> viewProvider;

  private javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

  private javax.inject.Provider<ImageLoader> imageLoaderProvider;

  private javax.inject.Provider<ActivityStack> integrationConfigProvider;

  private javax.inject.Provider<UserRegisterPresenter> userRegisterPresenterProvider;

  private javax.inject.Provider<Analytics> utilsProvider;

  /**
   * Private; instances come only from Builder.build(), after both inputs have been checked.
   */
  private DaggerUserRegisterComponent(AppComponent appComponent, UserRegisterContract.View2 view) {
    initialize(appComponent, view);
  }

  public static UserRegisterComponentBuilder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponent, final UserRegisterContract.View2 view) {
    // Providers are created in dependency order. Each factory receives the field's current value,
    // so moving repositoryManagerProvider below serviceManagerProvider would hand null to
    // UserServiceFactory and make its later get() fail.
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(appComponent);
    this.gsonProvider = new GsonProvider(appComponent);
    this.applicationProvider = new ApplicationProvider(appComponent);
    this.serviceManagerProvider =
        dagger.internal.DoubleCheck.provider(UserServiceFactory.create(repositoryManagerProvider));
    // DoubleCheck builds the model lazily on the first get() and returns that same instance from
    // then on.
    this.userRegisterModelProvider =
        dagger.internal.DoubleCheck.provider(
            UserRegisterModelFactory.create(
                repositoryManagerProvider,
                gsonProvider,
                applicationProvider,
                serviceManagerProvider));
    // Wraps the view passed to the builder, so every get() returns that same object.
    this.viewProvider = dagger.internal.InstanceFactory.create(view);
    this.errorHandlerProvider = new ErrorHandlerProvider(appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(appComponent);
    this.integrationConfigProvider =
        new IntegrationConfigProvider(appComponent);
    // The raw Provider cast passes the model provider where the presenter factory expects a
    // differently typed provider, so the compiler does not check that generic type here.
    this.userRegisterPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            UserRegisterPresenterFactory.create(
                (javax.inject.Provider) userRegisterModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                integrationConfigProvider));
    this.utilsProvider = dagger.internal.DoubleCheck.provider(AnalyticsFactory.getInstance());
  }

  @Override
  public void inject(UserRegisterActivity activity) {
    injectActivity(activity);
  }

  /**
   * The presenter goes in through the base activity injector, then Analytics through the screen's
   * own injector. Because both providers cache, injecting a second activity with the same
   * component reuses the same presenter.
   */
  private UserRegisterActivity injectActivity(UserRegisterActivity instance) {
    BaseActivityInjector.injectPresenter(instance, userRegisterPresenterProvider.get());
    UserRegisterActivityInjector.injectPresenter(instance, utilsProvider.get());
    return instance;
  }

  private static final class Builder implements UserRegisterComponentBuilder {
    private UserRegisterContract.View2 view;

    private AppComponent appComponent;

    @Override
    public Builder view(UserRegisterContract.View2 view) {
      // Throws NullPointerException at once on a null view, rather than waiting for build().
      this.view = dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public UserRegisterComponent build() {
      // Throws IllegalStateException if view() or appComponent() was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(view, UserRegisterContract.View2.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerUserRegisterComponent(appComponent, view);
    }
  }

  /**
   * Each nested provider reads its object from the AppComponent on every get() and caches nothing
   * itself. A null result throws NullPointerException with the message shown.
   */
  private static class RepositoryManagerProvider implements javax.inject.Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return dagger.internal.Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements javax.inject.Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return dagger.internal.Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements javax.inject.Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return dagger.internal.Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements javax.inject.Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return dagger.internal.Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements javax.inject.Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return dagger.internal.Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IntegrationConfigProvider implements javax.inject.Provider<ActivityStack> {
    private final AppComponent appComponent;

    IntegrationConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityStack get() {
      return dagger.internal.Preconditions.checkNotNull(
          appComponent.activityStack(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
