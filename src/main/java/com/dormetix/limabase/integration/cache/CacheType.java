package com.dormetix.limabase.integration.cache;

public enum CacheType {
    EXTRAS(500);

    /** Entries kept before the least recently used one is evicted. */
    public final int maxSize;

    CacheType(int maxSize) {
        this.maxSize = maxSize;
    }
}
