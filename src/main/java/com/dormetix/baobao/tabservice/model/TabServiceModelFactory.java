/*
 * Builds TabServiceModel instances for Dagger. provide() constructs the model from the repository
 * manager provider, then sets its gson and application fields through TabServiceModelInjector.
 * Each get() or provide() call creates a new model and calls every provider's get() again, so any
 * sharing depends on the providers passed in. newInstance is a static wrapper around the
 * constructor.
 */
package com.dormetix.baobao.tabservice.model;

import android.app.Application;

import dagger.internal.Factory;
import com.google.gson.Gson;
import com.dormetix.limabase.integration.IRepositoryManager;

import javax.inject.Provider;

public final class TabServiceModelFactory implements Factory {
  private final Provider<IRepositoryManager> integrationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public TabServiceModelFactory(Provider<IRepositoryManager> integrationProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.integrationProvider = integrationProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public TabServiceModel provide() {
    // The model is constructed first because the injector writes into an existing instance.
    TabServiceModel instance = new TabServiceModel(integrationProvider.get());
    TabServiceModelInjector.injectGson(instance, gsonProvider.get());
    TabServiceModelInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static TabServiceModelFactory newInstance(Provider<IRepositoryManager> integrationProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new TabServiceModelFactory(integrationProvider, gsonProvider, applicationProvider);
  }
}
