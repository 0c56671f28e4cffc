/*
 * Minimal key-value store. Its Factory builds one sized by a CacheType, and both get and put may
 * return null.
 */
package com.dormetix.limabase.integration.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Cache<K, V> {
    @Nullable
    V get(K key);

    @Nullable
    V put(K key, V value);

    interface Factory {
        @NonNull
        <K, V> Cache<K, V> build(@NonNull CacheType type);
    }
}
