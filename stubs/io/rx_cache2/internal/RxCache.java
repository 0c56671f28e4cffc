// Stand-in for RxCache (a disk cache for Rx providers): the app only sets a builder option and
// uses no cache provider, so the option has nothing to act on.
package io.rx_cache2.internal;

public final class RxCache {

    public static final class Builder {
        public Builder useExpiredDataIfLoaderNotAvailable(boolean enabled) {
            return this;
        }
    }
}
