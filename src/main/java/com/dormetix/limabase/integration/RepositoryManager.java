/*
 * Creates each Retrofit service interface once and hands out that same instance on later requests.
 */
package com.dormetix.limabase.integration;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import dagger.Lazy;
import retrofit2.Retrofit;

/**
 * The one repository manager; the Dagger components also ask for it as ClientConfig,
 * Integration, IntegrationManager and ServiceManager.
 */
public class RepositoryManager implements IRepositoryManager, ClientConfig, Integration, IntegrationManager,
        ServiceManager {
    /**
     * Lazy, so Retrofit and its OkHttp client are built only when the first service is requested.
     */
    private final Lazy<Retrofit> retrofit;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public RepositoryManager(Lazy<Retrofit> retrofit) {
        this.retrofit = retrofit;
    }

    @NonNull
    @Override
    public synchronized <T> T obtainRetrofitService(@NonNull Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            instance = retrofit.get().create(service);
            services.put(service, instance);
        }
        return service.cast(instance);
    }
}
