/*
 * Builds ModuleHomeModel objects for Dagger. It constructs the model with an IRepositoryManager,
 * then sets the model's Gson, Application and HomeDataRepository fields through
 * ModuleHomeModel_MembersInjector. Each get() yields a fresh model and asks every provider again.
 */
package com.dormetix.baobao.homepager.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.limabase.integration.IRepositoryManager;

public final class ModuleHomeModel_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider<IRepositoryManager> repositoryManagerProvider;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<HomeDataRepository> homeDataRepositoryProvider;

  public ModuleHomeModel_Factory(
      javax.inject.Provider<IRepositoryManager> repositoryManagerProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<HomeDataRepository> homeDataRepositoryProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
    this.homeDataRepositoryProvider = homeDataRepositoryProvider;
  }

  @Override
  public Object get() {
    return createModel();
  }

  public ModuleHomeModel createModel() {
    // Field injection has to come after construction because the three fields are not constructor
    // parameters. The model is returned only after all three are set, so callers never receive it
    // half filled. If the repository provider is HomeDataRepository_Factory, each model also gets
    // its own repository.
    ModuleHomeModel instance = new ModuleHomeModel(repositoryManagerProvider.get());
    ModuleHomeModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ModuleHomeModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    ModuleHomeModel_MembersInjector.injectHomeDataRepository(instance, homeDataRepositoryProvider.get());
    return instance;
  }

  public static ModuleHomeModel_Factory create(
      javax.inject.Provider<IRepositoryManager> repositoryManagerProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<HomeDataRepository> homeDataRepositoryProvider) {
    return new ModuleHomeModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider, homeDataRepositoryProvider);
  }
}
