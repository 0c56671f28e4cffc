/*
 * Creates UserResetPdModel instances. get() constructs one with the repository manager, then fills
 * gson, application and cacheManager through UserResetPdModelInjector. Nothing is cached, so each
 * get() makes a new model and queries every provider again. The component wraps this factory in
 * DoubleCheck to get a single model per component.
 */
package com.dormetix.baobao.userrest.model;

import android.app.Application;

import com.account.api.service.UserService;
import com.google.gson.Gson;
import com.dormetix.limabase.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserResetPdModel_Factory implements Factory<UserResetPdModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<UserService> cacheManagerProvider;

  public UserResetPdModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider,
      Provider<UserService> cacheManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public UserResetPdModel get() {
    // The repository manager goes to the constructor because BaseModel's constructor takes it. The
    // other three arrive afterward, so they are still null while the constructor runs.
    UserResetPdModel instance = new UserResetPdModel(repositoryManagerProvider.get());
    UserResetPdModelInjector.injectGson(instance, gsonProvider.get());
    UserResetPdModelInjector.injectApplication(instance, applicationProvider.get());
    UserResetPdModelInjector.injectCacheManager(instance, cacheManagerProvider.get());
    return instance;
  }

  public static UserResetPdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider,
      Provider<UserService> cacheManagerProvider) {
    return new UserResetPdModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider, cacheManagerProvider);
  }
}
