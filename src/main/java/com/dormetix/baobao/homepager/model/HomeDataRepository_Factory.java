/*
 * Supplies HomeDataRepository instances to Dagger from a Provider of IRepositoryManager. get()
 * builds a new repository on every call and asks the provider again each time, so this factory
 * keeps no instance of its own. newInstance skips the provider, for callers that already hold a
 * manager.
 */
package com.dormetix.baobao.homepager.model;

import com.dormetix.limabase.integration.IRepositoryManager;

public final class HomeDataRepository_Factory implements dagger.internal.Factory<HomeDataRepository> {
  private final javax.inject.Provider<IRepositoryManager> repositoryManagerProvider;

  public HomeDataRepository_Factory(javax.inject.Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public HomeDataRepository get() {
    return new HomeDataRepository(repositoryManagerProvider.get());
  }

  public static HomeDataRepository_Factory create(javax.inject.Provider<IRepositoryManager> repositoryManagerProvider) {
    return new HomeDataRepository_Factory(repositoryManagerProvider);
  }

  public static HomeDataRepository newInstance(IRepositoryManager repositoryManager) {
    return new HomeDataRepository(repositoryManager);
  }
}
