/*
 * Builds a PdfViewerPresenter by constructor injection of the model and view, then sets the error
 * handler, application, image loader, activity stack and downloader through
 * PdfViewerPresenterInjector. Every get builds a new presenter and calls every provider once, so
 * the component wraps this factory in DoubleCheck to keep one presenter. The fields set after
 * construction are still null inside the presenter's constructor and only become usable once
 * createPresenter returns.
 */
package com.dormetix.baobao.webview;

import android.app.Application;

import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PdfViewerPresenter_Factory implements Factory<PdfViewerPresenter> {
  private final Provider<PdfViewerContract.Model> modelProvider;

  private final Provider<PdfViewerContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ActivityStack> appManagerProvider;

  private final Provider<PdfDownloader> downloaderProvider;

  public PdfViewerPresenter_Factory(Provider<PdfViewerContract.Model> modelProvider,
      Provider<PdfViewerContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ActivityStack> appManagerProvider, Provider<PdfDownloader> downloaderProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public PdfViewerPresenter get() {
    return createPresenter();
  }

  public PdfViewerPresenter createPresenter() {
    // Model and view go to the BasePresenter constructor; everything else is injected after it.
    PdfViewerPresenter instance = new PdfViewerPresenter(modelProvider.get(), viewProvider.get());
    PdfViewerPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    PdfViewerPresenterInjector.injectApplication(instance, applicationProvider.get());
    PdfViewerPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    // The ActivityStack is assigned through injectIntegrationConfig, and the presenter keeps it as
    // appManager.
    PdfViewerPresenterInjector.injectIntegrationConfig(instance, appManagerProvider.get());
    // The downloader must be in place before downloadPdf is called, which happens only after
    // createPresenter has returned.
    PdfViewerPresenterInjector.injectDownloader(instance, downloaderProvider.get());
    return instance;
  }

  public static PdfViewerPresenter_Factory create(Provider<PdfViewerContract.Model> modelProvider,
      Provider<PdfViewerContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ActivityStack> appManagerProvider,
      Provider<PdfDownloader> downloaderProvider) {
    return new PdfViewerPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider,
        applicationProvider, imageLoaderProvider, appManagerProvider, downloaderProvider);
  }
}
