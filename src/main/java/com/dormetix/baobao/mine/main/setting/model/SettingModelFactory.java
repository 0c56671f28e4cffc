/*
 * Builds SettingModel instances for dependency injection. get delegates to newInstance, which
 * passes a RepositoryManager to the constructor and then sets the Gson and Application fields
 * through SettingModelMembersInjector. Each call reads every provider again and returns a new
 * model, so this factory caches nothing.
 */
package com.dormetix.baobao.mine.main.setting.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.limabase.integration.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingModelFactory implements Factory<SettingModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SettingModelFactory(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingModel get() {
    return newInstance();
  }

  public static SettingModelFactory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SettingModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public SettingModel newInstance() {
    // The constructor must come first because the injector writes into an existing instance; the
    // two field writes may run in either order.
    SettingModel model = new SettingModel(repositoryManagerProvider.get());
    SettingModelMembersInjector.injectGson(model, gsonProvider.get());
    SettingModelMembersInjector.injectApplication(model, applicationProvider.get());
    return model;
  }
}
