package com.dormetix.baobao.userrest.model;

import android.app.Application;

import com.app.user.service.UserService;
import com.google.a.f_2;

/**
 * Sets the model's package-level fields; must run before the model makes any requests.
 */
public final class UserResetPdModelInjector {
  public static void injectGson(UserResetPdModel modelInstance, f_2 gson) {
    modelInstance.gson = gson;
  }

  public static void injectApplication(UserResetPdModel modelInstance, Application application) {
    modelInstance.application = application;
  }

  public static void injectCacheManager(UserResetPdModel modelInstance, UserService cacheManager) {
    modelInstance.cacheManager = cacheManager;
  }
}
