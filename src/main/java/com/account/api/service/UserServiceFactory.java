/*
 * Dagger factory that supplies UserService by asking the repository manager for a Retrofit
 * implementation of the interface.
 */
package com.account.api.service;

import com.dormetix.limabase.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Obtains the Retrofit UserService from the repository manager on each get.
 */
public final class UserServiceFactory implements Factory<UserService> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    public UserServiceFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    @Override
    public UserService get() {
        // The provider is queried on each get rather than at construction, so the factory keeps no
        // manager of its own.
        return repositoryManagerProvider.get().obtainRetrofitService(UserService.class);
    }

    /**
     * Static creation hook; it does the same as calling the constructor.
     */
    public static UserServiceFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
        return new UserServiceFactory(repositoryManagerProvider);
    }
}
