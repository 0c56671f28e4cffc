/*
 * Static setters for the model's field-injected dependencies, called by UserResetPdModel_Factory
 * right after the constructor. They need the target fields to stay package-visible.
 */
package com.dormetix.baobao.userrest.model;

import android.app.Application;

import com.account.api.service.UserService;
import com.google.gson.Gson;

public final class UserResetPdModelInjector {
  public static void injectGson(UserResetPdModel modelInstance, Gson gson) {
    modelInstance.gson = gson;
  }

  public static void injectApplication(UserResetPdModel modelInstance, Application application) {
    modelInstance.application = application;
  }

  public static void injectCacheManager(UserResetPdModel modelInstance, UserService cacheManager) {
    modelInstance.cacheManager = cacheManager;
  }
}
