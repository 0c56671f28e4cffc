package com.dormetix.baobao.homepager.model;

import android.app.Application;

import com.google.a.f_2;

/**
 * Assigns the package-private fields of ModuleHomeModel directly. This requires the same package
 * and fields that are not private.
 */
public final class ModuleHomeModel_MembersInjector {
  public static void injectGson(ModuleHomeModel instance, f_2 gson) {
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
