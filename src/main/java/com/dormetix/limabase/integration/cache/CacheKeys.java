package com.dormetix.limabase.integration.cache;

public final class CacheKeys {
    static final String KEEP_PREFIX = "Keep=";

    private CacheKeys() {
    }

    /** A key built here is never evicted from an LruCache. */
    public static String keepKey(String key) {
        return KEEP_PREFIX + key;
    }
}
