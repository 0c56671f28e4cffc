/*
 * Keeps two maps: an access-ordered, bounded one for ordinary keys and an unbounded one for keys
 * that carry the keep prefix.
 */
package com.dormetix.limabase.integration.cache;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Evicts the least recently used entry beyond maxSize, except entries whose key comes from
 * CacheKeys.keepKey.
 */
public class LruCache<K, V> implements Cache<K, V> {
    private final Map<K, V> kept = new HashMap<>();
    private final Map<K, V> entries;

    public LruCache(final int maxSize) {
        // Access order true makes each get move its entry to the end. With maxSize 2, put a, put
        // b, get a, put c evicts b.
        entries = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    @Nullable
    @Override
    public synchronized V get(K key) {
        return isKept(key) ? kept.get(key) : entries.get(key);
    }

    @Nullable
    @Override
    public synchronized V put(K key, V value) {
        return isKept(key) ? kept.put(key, value) : entries.put(key, value);
    }

    private static boolean isKept(Object key) {
        // Only String keys can be kept. Any other key type goes to the bounded map.
        return key instanceof String && ((String) key).startsWith(CacheKeys.KEEP_PREFIX);
    }
}
