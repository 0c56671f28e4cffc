/*
 * Builds the object graph for the home activity-ad fragment and fills the fragment from it. The
 * Builder collects a View2 and an AppComponent, and build() checks both before constructing the
 * component. initialize() then creates the providers in dependency order: thin adapters that read
 * shared objects from AppComponent, a memoized model built from three of them, the view wrapper,
 * and a memoized presenter built from the model, the view and four AppComponent objects. inject()
 * writes that presenter and a newly created banner adapter into the fragment.
 */
package com.dormetix.baobao.homepager.fragment;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.dialog.DialogPresenterInjector;
import com.dormetix.baobao.homepager.fragment.HomeActiveAdFragmentContract.View2;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.integration.RepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerHomeActiveAdFragmentComponent implements HomeActiveAdFragmentComponent {
  /**
   * Each provider is set once in initialize(). The model and presenter providers are DoubleCheck
   * wrappers, the view provider returns the builder's view, and the rest query AppComponent on
   * every get().
   */
  private Provider<RepositoryManager> integrationManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<HomeActiveAdFragmentModel> modelProvider;

  private Provider<HomeActiveAdFragmentContract.View2> viewProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<ActivityStack> appManagerProvider;

  private Provider<HomeActiveAdFragmentPresenter> presenterProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * view or AppComponent.
   */
  private DaggerHomeActiveAdFragmentComponent(AppComponent appComponentParam, View2 viewParam) {
    initialize(appComponentParam, viewParam);
  }

  public static HomeActiveAdFragmentComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here because each factory captures the provider fields passed to it. The
   * integration manager, Gson and application providers must be assigned before the model factory,
   * and all six presenter inputs before the presenter factory; a field that is still null at that
   * point would be captured as null.
   */
  private void initialize(final AppComponent appComponentParam, final View2 viewParam) {
    this.integrationManagerProvider = new IntegrationManagerProvider(appComponentParam);
    this.gsonProvider = new GsonProvider(appComponentParam);
    this.applicationProvider = new ApplicationProvider(appComponentParam);
    // DoubleCheck builds the model on the first get() and returns that same instance afterwards,
    // so one component holds one model.
    this.modelProvider =
        DoubleCheck.provider(ModelFactory.create(integrationManagerProvider, gsonProvider, applicationProvider));
    this.viewProvider = InstanceFactory.create(viewParam);
    this.errorHandlerProvider = new ErrorHandlerProvider(appComponentParam);
    this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
    this.appManagerProvider = new IntegrationProvider(appComponentParam);
    // Also memoized, so every inject() on this component hands out the same presenter. The raw
    // (Provider) cast lets a provider of the concrete model fill the slot typed for the contract's
    // Model, which invariant generics would otherwise reject.
    this.presenterProvider =
        DoubleCheck.provider(
            PresenterFactory.create(
                (Provider) modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Can be called for several fragments: they share this component's presenter, but each gets its
   * own banner adapter.
   */
  @Override
  public void inject(HomeActiveAdFragmentFragment homeActiveAdFragmentFragmentParam) {
    injectHomeActiveAdFragmentFragment(homeActiveAdFragmentFragmentParam);
  }

  private HomeActiveAdFragmentFragment injectHomeActiveAdFragmentFragment(
      HomeActiveAdFragmentFragment instance) {
    // The first inject triggers construction of the presenter and the model through the
    // DoubleCheck providers, while the banner adapter is new on each call.
    DialogPresenterInjector.setPresenter(instance, presenterProvider.get());
    BannerAdapterInjector.injectBannerAdapter(instance, ADBannerAdapterFactory.provideAdBannerAdapter());
    return instance;
  }

  /**
   * Setters reject null at once with a NullPointerException. build() throws an
   * IllegalStateException if either value was never set, so the order of the setter calls does not
   * matter.
   */
  private static final class Builder implements HomeActiveAdFragmentComponent.Builder {
    private View2 view;

    private AppComponent appComponent;

    @Override
    public Builder setView(View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public HomeActiveAdFragmentComponent build() {
      Preconditions.checkBuilderRequirement(view, View2.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHomeActiveAdFragmentComponent(appComponent, view);
    }
  }

  /**
   * This and the five providers below hold the AppComponent, ask it again on each get() without
   * caching, and turn a null result into a NullPointerException carrying the given message.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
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
    @SuppressWarnings("ConstantConditions")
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
    @SuppressWarnings("ConstantConditions")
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
    @SuppressWarnings("ConstantConditions")
    public ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IntegrationManagerProvider implements Provider<RepositoryManager> {
    private final AppComponent appComponent;

    IntegrationManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public RepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the ActivityStack from appManager(); initialize() stores it as appManagerProvider for
   * the presenter.
   */
  private static class IntegrationProvider implements Provider<ActivityStack> {
    private final AppComponent appComponent;

    IntegrationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public ActivityStack get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
