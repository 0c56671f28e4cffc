/*
 * Wires TabServiceFragment to its presenter through Dagger. The builder collects the fragment's
 * view and the shared AppComponent, and initialize turns them into providers. Most providers read
 * from AppComponent on every get. The model and presenter providers are wrapped in DoubleCheck, so
 * each component creates at most one model and one presenter. Both builder setters must be called
 * before build, or it fails.
 */
package com.dormetix.baobao.tabservice.di;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.tabservice.contract.TabServiceContract;
import com.dormetix.baobao.tabservice.model.TabServiceModel;
import com.dormetix.baobao.tabservice.model.TabServiceModelFactory;
import com.dormetix.baobao.tabservice.presenter.TabServicePresenter;
import com.dormetix.baobao.tabservice.presenter.TabServicePresenterFactory;
import com.dormetix.baobao.tabservice.ui.fragment.TabServiceFragment;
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

public final class DaggerTabServiceComponent implements TabServiceComponent {
  /**
   * All providers are assigned once in initialize and never replaced; most are thin adapters over
   * AppComponent.
   */
  private Provider<IRepositoryManager> integrationManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<TabServiceModel> tabServiceModelProvider;

  private Provider<TabServiceContract.View2> viewProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<ActivityStack> integrationProvider;

  private Provider<TabServicePresenter> presenterProvider;

  /**
   * Private, so instances come only from the builder, which has already checked that both
   * arguments are present.
   */
  private DaggerTabServiceComponent(AppComponent appComponentParam, TabServiceContract.View2 viewParam) {
    initialize(appComponentParam, viewParam);
  }

  public static Builder builder() {
    return new BuilderImpl();
  }

  /**
   * The order matters: the model factory needs the repository, Gson and application providers, and
   * the presenter factory needs the model provider, so each one is assigned before it is passed
   * on.
   */
  private void initialize(final AppComponent appComponentParam, final TabServiceContract.View2 viewParam) {
    this.integrationManagerProvider = new IntegrationManagerProvider(appComponentParam);
    this.gsonProvider = new GsonProvider(appComponentParam);
    this.applicationProvider = new ApplicationProvider(appComponentParam);
    // DoubleCheck builds the model on the first get and returns that same instance afterwards, so
    // the presenter uses a single model.
    this.tabServiceModelProvider = DoubleCheck.provider(TabServiceModelFactory.newInstance(integrationManagerProvider, gsonProvider, applicationProvider));
    // Returns the exact view object given to the builder on every get.
    this.viewProvider = InstanceFactory.create(viewParam);
    this.errorHandlerProvider = new ErrorHandlerProvider(appComponentParam);
    this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
    this.integrationProvider = new IntegrationProvider(appComponentParam);
    // Like the model, the presenter is created lazily on the first get and then reused for every
    // inject on this component.
    this.presenterProvider = DoubleCheck.provider(TabServicePresenterFactory.newInstance((Provider) tabServiceModelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, integrationProvider));
  }

  @Override
  public void inject(TabServiceFragment fragment) {
    injectTabServiceFragment(fragment);
  }

  /**
   * Each inject call on the same component hands the fragment the same cached presenter.
   */
  private TabServiceFragment injectTabServiceFragment(TabServiceFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Each setter rejects null at once, and a later call replaces the earlier value.
   */
  private static final class BuilderImpl implements TabServiceComponent.Builder {
    private TabServiceContract.View2 view;

    private AppComponent appComponent;

    @Override
    public BuilderImpl view(TabServiceContract.View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BuilderImpl appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public TabServiceComponent build() {
      // Throws IllegalStateException naming the missing type if its setter was never called.
      Preconditions.checkBuilderRequirement(view, TabServiceContract.View2.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerTabServiceComponent(appComponent, view);
    }
  }

  /**
   * Each nested provider keeps the AppComponent and asks it again on every get, caching nothing; a
   * null result fails with the quoted message.
   */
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

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the repository manager, which only the model factory receives.
   */
  private static class IntegrationManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    IntegrationManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the ActivityStack from AppComponent; only the presenter factory uses it.
   */
  private static class IntegrationProvider implements Provider<ActivityStack> {
    private final AppComponent appComponent;

    IntegrationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityStack get() {
      return Preconditions.checkNotNull(appComponent.activityStack(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
