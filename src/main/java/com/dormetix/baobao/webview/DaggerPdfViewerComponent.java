/*
 * Wires the PDF viewer's dependencies and injects a PdfViewerPresenter into PdfViewerActivity. The
 * Builder needs both the view and the AppComponent; build refuses to proceed without either.
 * initialize turns AppComponent accessors into providers, wraps the model and presenter in
 * DoubleCheck so each is made at most once per component, and creates the downloader from the
 * view. Every nested provider reads its AppComponent method again on each get and rejects a null
 * result instead of caching it.
 */
package com.dormetix.baobao.webview;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.PdfViewerActivity;
import com.dormetix.limabase.base.ActivityInjector;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.integration.ClientConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerPdfViewerComponent implements PdfViewerComponent {
  private Provider<ClientConfig> appDelegateProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<PdfViewerModel> modelProvider;

  private Provider<PdfViewerContract.View2> viewProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<ActivityStack> appManagerProvider;

  private Provider<PdfDownloader> downloaderProvider;

  private Provider<PdfViewerPresenter> presenterProvider;

  /**
   * Private, so Builder.build is the only way to create this component.
   */
  private DaggerPdfViewerComponent(AppComponent appComponent, PdfViewerContract.View2 viewParam) {

    initialize(appComponent, viewParam);
  }

  public static PdfViewerComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponent, final PdfViewerContract.View2 viewParam) {
    this.appDelegateProvider = new AppManagerProvider(appComponent);
    this.gsonProvider = new GoogleFactoryProvider(appComponent);
    this.applicationProvider = new ApplicationProvider(appComponent);
    // DoubleCheck memoizes: the first get builds the model through the factory, and every later
    // get returns that same object.
    this.modelProvider = DoubleCheck.provider(PdfViewerModel_Factory.create(appDelegateProvider, gsonProvider, applicationProvider));
    // Always returns the exact view object given to the builder.
    this.viewProvider = InstanceFactory.create(viewParam);
    this.errorHandlerProvider = new ErrorHandlerProvider(appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(appComponent);
    this.appManagerProvider = new ActivityStackProvider(appComponent);
    // Not memoized here, but each call returns PdfDownloader.getInstance, so the same downloader
    // comes back.
    this.downloaderProvider = PdfDownloaderModule_ProvidePdfDownloaderFactory.create(viewProvider);
    // The raw Provider cast is needed because the factory expects
    // Provider<PdfViewerContract.Model> while modelProvider is Provider<PdfViewerModel>, and Java
    // generics are invariant; the unchecked warning is suppressed.
    this.presenterProvider =
        DoubleCheck.provider(
            PdfViewerPresenter_Factory.create(
                (Provider) modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                downloaderProvider));
  }

  @Override
  public void inject(PdfViewerActivity activity) {
    injectActivity(activity);
  }

  /**
   * Gets the memoized presenter, so injecting twice gives the activity the same presenter both
   * times.
   */
  private PdfViewerActivity injectActivity(PdfViewerActivity instance) {
    ActivityInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * The setters throw at once on null; build then checks that both were called.
   */
  private static final class Builder implements PdfViewerComponent.Builder {
    private PdfViewerContract.View2 view;

    private AppComponent appComponent;

    @Override
    public PdfViewerComponent.Builder view(PdfViewerContract.View2 view) {
      return setView(view);
    }

    @Override
    public PdfViewerComponent.Builder appComponent(AppComponent appComponent) {
      return setAppComponent(appComponent);
    }

    public Builder setView(PdfViewerContract.View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }


    @Override
    public PdfViewerComponent build() {
      // Throws if view or appComponent was never set.
      Preconditions.checkBuilderRequirement(view, PdfViewerContract.View2.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPdfViewerComponent(appComponent, view);
    }
  }

  /**
   * Supplies the ClientConfig from appComponent.clientConfig().
   */
  private static class AppManagerProvider implements Provider<ClientConfig> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ClientConfig get() {
      return provide();
    }

    public ClientConfig provide() {
      // A null from the component becomes a NullPointerException with this message, not a null
      // dependency.
      return Preconditions.checkNotNull(appComponent.clientConfig(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the app-wide Gson.
   */
  private static class GoogleFactoryProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GoogleFactoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return provide();
    }

    public Gson provide() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the Application.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return provide();
    }

    public Application provide() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the RxErrorHandler that the presenter passes to PermissionHelper.
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return provide();
    }

    public RxErrorHandler provide() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the ImageLoader.
   */
  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return provide();
    }

    public ImageLoader provide() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the ActivityStack, which the presenter stores as appManager.
   */
  private static class ActivityStackProvider implements Provider<ActivityStack> {
    private final AppComponent appComponent;

    ActivityStackProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityStack get() {
      return provide();
    }

    public ActivityStack provide() {
      return Preconditions.checkNotNull(appComponent.activityStack(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
