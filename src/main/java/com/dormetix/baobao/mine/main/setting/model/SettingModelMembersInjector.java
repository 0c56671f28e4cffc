/*
 * Static setters that write SettingModel's package-private gson and mApplication fields;
 * SettingModelFactory calls them right after construction.
 */
package com.dormetix.baobao.mine.main.setting.model;

import android.app.Application;

import com.google.gson.Gson;

public final class SettingModelMembersInjector {
  public static void injectGson(SettingModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(SettingModel instance, Application application) {
    instance.mApplication = application;
  }
}
