/*
 * Creates the PdfDownloader by reading the view from its provider and calling
 * PdfViewerModule.provideDownloader. A null result is turned into an exception instead of being
 * injected. Because provideDownloader uses PdfDownloader.getInstance, every get returns the same
 * downloader.
 */
package com.dormetix.baobao.webview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PdfDownloaderModule_ProvidePdfDownloaderFactory implements Factory<PdfDownloader> {
  private final Provider<PdfViewerContract.View2> viewProvider;

  public PdfDownloaderModule_ProvidePdfDownloaderFactory(Provider<PdfViewerContract.View2> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public PdfDownloader get() {
    return provideDownloader();
  }

  public PdfDownloader provideDownloader() {
    return proxyProvideDownloader(viewProvider.get());
  }

  public static PdfDownloaderModule_ProvidePdfDownloaderFactory create(
      Provider<PdfViewerContract.View2> viewProvider) {
    return new PdfDownloaderModule_ProvidePdfDownloaderFactory(viewProvider);
  }

  /**
   * Throws NullPointerException with this message if the module ever returns null.
   */
  public static PdfDownloader proxyProvideDownloader(PdfViewerContract.View2 view) {
    return Preconditions.checkNotNull(
        PdfViewerModule.provideDownloader(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
