/*
 * Creates a new PdfViewerModel on every get. The model's constructor receives the ClientConfig,
 * and the Gson and Application are set afterwards. Reuse of a single model comes only from the
 * DoubleCheck wrapper in DaggerPdfViewerComponent.
 */
package com.dormetix.baobao.webview;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.limabase.integration.ClientConfig;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PdfViewerModel_Factory implements Factory<PdfViewerModel> {
  private final Provider<ClientConfig> appDelegateProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PdfViewerModel_Factory(Provider<ClientConfig> appDelegateProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.appDelegateProvider = appDelegateProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PdfViewerModel get() {
    return createModel();
  }

  public PdfViewerModel createModel() {
    // Gson and Application are injected only after the constructor returns, so they are still null
    // while the constructor runs.
    PdfViewerModel instance = new PdfViewerModel(appDelegateProvider.get());
    PdfViewerModel_MembersInjector.injectGson(instance, gsonProvider.get());
    PdfViewerModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PdfViewerModel_Factory create(Provider<ClientConfig> appDelegateProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new PdfViewerModel_Factory(appDelegateProvider, gsonProvider, applicationProvider);
  }
}
