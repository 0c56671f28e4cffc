package com.dormetix.limabase.integration;

import androidx.annotation.NonNull;

/**
 * Hands out Retrofit services built on the framework's Retrofit. Callers use three names for the
 * same lookup.
 */
public interface IRepositoryManager {
    @NonNull
    <T> T obtainRetrofitService(@NonNull Class<T> service);

    @NonNull
    default <T> T createService(@NonNull Class<T> service) {
        return obtainRetrofitService(service);
    }

    @NonNull
    default <T> T obtainService(@NonNull Class<T> service) {
        return obtainRetrofitService(service);
    }
}
