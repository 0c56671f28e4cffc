/*
 * Static setters that write TabServiceModel's package-private gson and application fields;
 * TabServiceModelFactory calls both right after constructing the model.
 */
package com.dormetix.baobao.tabservice.model;

import android.app.Application;

import com.google.gson.Gson;

public final class TabServiceModelInjector {
  public static void injectGson(TabServiceModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(TabServiceModel instance, Application application) {
    instance.application = application;
  }
}
