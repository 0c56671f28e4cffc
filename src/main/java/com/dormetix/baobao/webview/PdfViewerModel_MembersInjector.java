/*
 * Assigns the package-private Gson and Application fields of a PdfViewerModel that has already
 * been constructed.
 */
package com.dormetix.baobao.webview;

import android.app.Application;

import com.google.gson.Gson;

public final class PdfViewerModel_MembersInjector {
  public static void injectGson(PdfViewerModel instance, Gson gson) {
    instance.googleFactory = gson;
  }

  public static void injectApplication(PdfViewerModel instance, Application application) {
    instance.application = application;
  }
}
