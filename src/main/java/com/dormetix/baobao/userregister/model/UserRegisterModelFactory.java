/*
 * Builds a UserRegisterModel from four providers, the way a Dagger factory does. newInstance()
 * passes the repository manager to the constructor. It then sets the Gson, Application and
 * UserService fields through UserRegisterModelInjector, so the model is complete before it is
 * returned. The factory caches nothing: each get() builds a new model and pulls each dependency
 * from its provider again.
 */
package com.dormetix.baobao.userregister.model;

import android.app.Application;

import com.account.api.service.UserService;
import com.google.gson.Gson;
import com.dormetix.limabase.integration.IRepositoryManager;

/**
 * Implements the raw Factory type, so get() is typed only by its return declaration.
 */
public final class UserRegisterModelFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<IRepositoryManager> repositoryManagerProvider;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<UserService> serviceManagerProvider;

  public UserRegisterModelFactory(
      javax.inject.Provider<IRepositoryManager> repositoryManagerProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<UserService> serviceManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public UserRegisterModel get() {
    return newInstance();
  }

  /**
   * The constructor runs first, and the three field writes follow. Any provider that throws leaves
   * the instance half-built, and it is not returned.
   */
  public UserRegisterModel newInstance() {
    UserRegisterModel instance = new UserRegisterModel(repositoryManagerProvider.get());
    UserRegisterModelInjector.injectGson(instance, gsonProvider.get());
    UserRegisterModelInjector.injectApplication(instance, applicationProvider.get());
    UserRegisterModelInjector.injectServiceManager(instance, serviceManagerProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them, so nothing is resolved until get().
   */
  public static UserRegisterModelFactory create(
      javax.inject.Provider<IRepositoryManager> repositoryManagerProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<UserService> serviceManagerProvider) {
    return new UserRegisterModelFactory(
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider,
        serviceManagerProvider);
  }
}
