/*
 * Sets dependencies on a PdfViewerPresenter by writing straight into its fields, with one static
 * method per field. Each call overwrites that field, so calling a method again replaces the
 * earlier value. A presenter holds only the collaborators whose methods were called.
 */
package com.dormetix.baobao.webview;

import android.app.Application;

import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PdfViewerPresenterInjector {

    public static void injectErrorHandler(PdfViewerPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(PdfViewerPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectImageLoader(PdfViewerPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    /**
     * Despite the method name, this stores the ActivityStack into the presenter's appManager
     * field.
     */
    public static void injectIntegrationConfig(PdfViewerPresenter instance, ActivityStack appManager) {
        instance.appManager = appManager;
    }

    public static void injectDownloader(PdfViewerPresenter instance, PdfDownloader pdfDownloader) {
        instance.downloader = pdfDownloader;
    }

}
