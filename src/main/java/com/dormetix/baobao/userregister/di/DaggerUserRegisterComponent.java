package com.dormetix.baobao.userregister.di;

import android.app.Application;

import com.account.api.service.UserService;
import com.account.api.service.UserServiceFactory;
import com.google.a.f_2;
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

/**
 * Component holding one set of providers per build; scoped providers share a single instance
 * within this component only.
 */
public final class DaggerUserRegisterComponent implements UserRegisterComponent {

  private javax.a.a_2<IRepositoryManager> repositoryManagerProvider;

  private javax.a.a_2<f_2> gsonProvider;

  private javax.a.a_2<UserService> serviceManagerProvider;

  private javax.a.a_2<Application> applicationProvider;

  private javax.a.a_2<UserRegisterModel> userRegisterModelProvider;

  private javax.a.a_2<UserRegisterContract.View2> viewProvider;

  private javax.a.a_2<RxErrorHandler> errorHandlerProvider;

  private javax.a.a_2<ImageLoader> imageLoaderProvider;

  private javax.a.a_2<ActivityStack> integrationConfigProvider;

  private javax.a.a_2<UserRegisterPresenter> userRegisterPresenterProvider;

  private javax.a.a_2<Analytics> utilsProvider;

  /**
   * Private so instances come only through the builder, which has already checked both arguments.
   */
  private DaggerUserRegisterComponent(AppComponent appComponent, UserRegisterContract.View2 view) {
    initialize(appComponent, view);
  }

  public static UserRegisterComponentBuilder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponent, final UserRegisterContract.View2 view) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(appComponent);
    this.gsonProvider = new GsonProvider(appComponent);
    this.applicationProvider = new ApplicationProvider(appComponent);
    // Wrapped so the user service is created once and reused by every model built here.
    this.serviceManagerProvider =
        c.a.a_2.a(UserServiceFactory.create(repositoryManagerProvider));
    // Cached, so the presenter and anything else asking for the model see the same instance.
    this.userRegisterModelProvider =
        c.a.a_2.a(
            UserRegisterModelFactory.create(
                repositoryManagerProvider,
                gsonProvider,
                applicationProvider,
                serviceManagerProvider));
    // The view is fixed at build time and every get returns that same object.
    this.viewProvider = c.a.c_2.a(view);
    this.errorHandlerProvider = new ErrorHandlerProvider(appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(appComponent);
    this.integrationConfigProvider =
        new IntegrationConfigProvider(appComponent);
    // The model provider is passed as a raw type; the presenter factory receives the same cached
    // model provider.
    this.userRegisterPresenterProvider =
        c.a.a_2.a(
            UserRegisterPresenterFactory.create(
                (javax.a.a_2) userRegisterModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                integrationConfigProvider));
    // Analytics comes from a factory singleton rather than the app component, and is cached here
    // as well.
    this.utilsProvider = c.a.a_2.a(AnalyticsFactory.getInstance());
  }

  @Override
  public void inject(UserRegisterActivity activity) {
    injectActivity(activity);
  }

  /**
   * Sets the presenter first, then analytics; both come from cached providers, so repeated
   * injection reuses the same objects.
   */
  private UserRegisterActivity injectActivity(UserRegisterActivity instance) {
    BaseActivityInjector.injectPresenter(instance, userRegisterPresenterProvider.get());
    UserRegisterActivityInjector.injectAnalytics(instance, utilsProvider.get());
    return instance;
  }

  private static final class Builder implements UserRegisterComponentBuilder {
    private UserRegisterContract.View2 view;

    private AppComponent appComponent;

    @Override
    public Builder view(UserRegisterContract.View2 view) {
      // A null view is rejected here, not deferred to build.
      this.view = c.a.e_2.a(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = c.a.e_2.a(appComponent);
      return this;
    }

    @Override
    public UserRegisterComponent build() {
      // Fails if view was never set, naming the missing type.
      c.a.e_2.a(view, UserRegisterContract.View2.class);
      c.a.e_2.a(appComponent, AppComponent.class);
      return new DaggerUserRegisterComponent(appComponent, view);
    }
  }

  /**
   * The app-level providers below are not cached: each get asks the app component again and fails
   * on a null result.
   */
  private static class RepositoryManagerProvider implements javax.a.a_2<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return c.a.e_2.a(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements javax.a.a_2<f_2> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public f_2 get() {
      return c.a.e_2.a(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements javax.a.a_2<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return c.a.e_2.a(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements javax.a.a_2<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return c.a.e_2.a(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements javax.a.a_2<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return c.a.e_2.a(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IntegrationConfigProvider implements javax.a.a_2<ActivityStack> {
    private final AppComponent appComponent;

    IntegrationConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityStack get() {
      return c.a.e_2.a(
          appComponent.activityStack(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
