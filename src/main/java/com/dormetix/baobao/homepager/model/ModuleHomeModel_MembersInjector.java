/*
 * Assigns ModuleHomeModel's package-private fields after construction, one static method per
 * field, with no null checks. ModuleHomeModel_Factory calls all three before returning a model.
 */
package com.dormetix.baobao.homepager.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ModuleHomeModel_MembersInjector {
  public static void injectGson(ModuleHomeModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ModuleHomeModel instance, Application application) {
    instance.application = application;
  }

  public static void injectHomeDataRepository(ModuleHomeModel instance,
      HomeDataRepository homeDataRepository) {
    instance.homeDataRepository = homeDataRepository;
  }
}
