package com.dormetix.baobao.homepager.model;

import android.app.Application;

import com.google.a.f_2;
import com.dormetix.limabase.integration.IRepositoryManager;

/**
 * Factory that builds the model through the constructor and then injects its fields. The providers
 * are read on every createModel call.
 */
public final class ModuleHomeModel_Factory implements c.a.b_2 {
  private final javax.a.a_2<IRepositoryManager> repositoryManagerProvider;

  private final javax.a.a_2<f_2> gsonProvider;

  private final javax.a.a_2<Application> applicationProvider;

  private final javax.a.a_2<HomeDataRepository> homeDataRepositoryProvider;

  public ModuleHomeModel_Factory(
      javax.a.a_2<IRepositoryManager> repositoryManagerProvider,
      javax.a.a_2<f_2> gsonProvider,
      javax.a.a_2<Application> applicationProvider,
      javax.a.a_2<HomeDataRepository> homeDataRepositoryProvider) {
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
    // Constructs first, then injects fields. Until the three inject calls finish, the model's
    // fields are still null.
    ModuleHomeModel instance = new ModuleHomeModel(repositoryManagerProvider.get());
    ModuleHomeModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ModuleHomeModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    ModuleHomeModel_MembersInjector.injectHomeDataRepository(instance, homeDataRepositoryProvider.get());
    return instance;
  }

  public static ModuleHomeModel_Factory create(
      javax.a.a_2<IRepositoryManager> repositoryManagerProvider,
      javax.a.a_2<f_2> gsonProvider,
      javax.a.a_2<Application> applicationProvider,
      javax.a.a_2<HomeDataRepository> homeDataRepositoryProvider) {
    return new ModuleHomeModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider, homeDataRepositoryProvider);
  }
}
