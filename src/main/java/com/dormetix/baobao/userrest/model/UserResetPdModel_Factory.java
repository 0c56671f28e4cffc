package com.dormetix.baobao.userrest.model;

import android.app.Application;

import com.app.user.service.UserService;
import com.google.a.f_2;
import com.dormetix.limabase.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new model on each get; caching is left to the component's DoubleCheck wrapper.
 */
public final class UserResetPdModel_Factory implements Factory<UserResetPdModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<f_2> gsonProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<UserService> cacheManagerProvider;

  public UserResetPdModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<f_2> gsonProvider,
      Provider<Application> applicationProvider,
      Provider<UserService> cacheManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public UserResetPdModel get() {
    // The repository goes through the constructor, the rest is set on fields afterwards, so these
    // fields are null inside the constructor.
    UserResetPdModel instance = new UserResetPdModel(repositoryManagerProvider.get());
    UserResetPdModelInjector.injectGson(instance, gsonProvider.get());
    UserResetPdModelInjector.injectApplication(instance, applicationProvider.get());
    UserResetPdModelInjector.injectCacheManager(instance, cacheManagerProvider.get());
    return instance;
  }

  public static UserResetPdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<f_2> gsonProvider,
      Provider<Application> applicationProvider,
      Provider<UserService> cacheManagerProvider) {
    return new UserResetPdModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider, cacheManagerProvider);
  }
}
