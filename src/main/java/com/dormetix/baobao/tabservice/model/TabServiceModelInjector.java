package com.dormetix.baobao.tabservice.model;

import android.app.Application;

import com.google.a.f_2;

public final class TabServiceModelInjector {
  public static void injectGson(TabServiceModel instance, f_2 gson) {
    instance.gson = gson;
  }

  public static void injectApplication(TabServiceModel instance, Application application) {
    instance.application = application;
  }
}
