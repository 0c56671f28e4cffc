package com.dormetix.baobao.userregister.model;

import android.app.Application;

import com.account.api.service.UserService;
import com.google.a.f_2;
import com.dormetix.limabase.integration.IRepositoryManager;

/**
 * Builds a fresh model on each get; caching is the caller's job, as the component does.
 */
public final class UserRegisterModelFactory implements c.a.b_2 {
  private final javax.a.a_2<IRepositoryManager> repositoryManagerProvider;

  private final javax.a.a_2<f_2> gsonProvider;

  private final javax.a.a_2<Application> applicationProvider;

  private final javax.a.a_2<UserService> serviceManagerProvider;

  /**
   * Providers are stored, not resolved, so nothing is fetched until get is called.
   */
  public UserRegisterModelFactory(
      javax.a.a_2<IRepositoryManager> repositoryManagerProvider,
      javax.a.a_2<f_2> gsonProvider,
      javax.a.a_2<Application> applicationProvider,
      javax.a.a_2<UserService> serviceManagerProvider) {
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
   * The constructor needs the repository manager; the other three are injected into fields
   * afterwards, in the order gson, application, service.
   */
  public UserRegisterModel newInstance() {
    UserRegisterModel instance = new UserRegisterModel(repositoryManagerProvider.get());
    UserRegisterModelInjector.injectGson(instance, gsonProvider.get());
    UserRegisterModelInjector.injectApplication(instance, applicationProvider.get());
    UserRegisterModelInjector.injectServiceManager(instance, serviceManagerProvider.get());
    return instance;
  }

  /**
   * Static entry used by the component to wire the factory from provider references.
   */
  public static UserRegisterModelFactory create(
      javax.a.a_2<IRepositoryManager> repositoryManagerProvider,
      javax.a.a_2<f_2> gsonProvider,
      javax.a.a_2<Application> applicationProvider,
      javax.a.a_2<UserService> serviceManagerProvider) {
    return new UserRegisterModelFactory(
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider,
        serviceManagerProvider);
  }
}
