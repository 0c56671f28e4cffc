package com.dormetix.baobao.tabservice.model;

import android.app.Application;

import c.a.b_2;
import com.google.a.f_2;
import com.dormetix.limabase.integration.IRepositoryManager;

import javax.a.a_2;

public final class TabServiceModelFactory implements b_2 {
  private final a_2<IRepositoryManager> integrationProvider;

  private final a_2<f_2> gsonProvider;

  private final a_2<Application> applicationProvider;

  public TabServiceModelFactory(a_2<IRepositoryManager> integrationProvider,
      a_2<f_2> gsonProvider, a_2<Application> applicationProvider) {
    this.integrationProvider = integrationProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public TabServiceModel provide() {
    TabServiceModel instance = new TabServiceModel(integrationProvider.get());
    TabServiceModelInjector.injectGson(instance, gsonProvider.get());
    TabServiceModelInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static TabServiceModelFactory newInstance(a_2<IRepositoryManager> integrationProvider,
      a_2<f_2> gsonProvider, a_2<Application> applicationProvider) {
    return new TabServiceModelFactory(integrationProvider, gsonProvider, applicationProvider);
  }
}
