/*
 * The constructor builds Gson, the image loader and the error handler from GlobalConfig. The
 * repository manager and the extras cache are made by field initializers. The manager gets a
 * method reference to retrofit, so the Retrofit stack is built only when something first asks for
 * it.
 */
package com.dormetix.limabase.di.component;

import android.app.Application;

import com.dormetix.limabase.di.module.GlobalConfig;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.integration.RepositoryManager;
import com.dormetix.limabase.integration.cache.Cache;
import com.dormetix.limabase.integration.cache.CacheType;
import com.dormetix.limabase.integration.cache.LruCache;
import com.google.gson.Gson;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import retrofit2.Retrofit;

/**
 * Holds one instance of each framework object. The Retrofit stack is built on first use.
 */
public final class AppComponentImpl implements AppComponent {
    private final Application application;
    private final GlobalConfig config;
    private final Gson gson;
    private final ImageLoader imageLoader;
    private final RxErrorHandler rxErrorHandler;
    /**
     * This initializer runs before the constructor body sets config, and retrofit() needs config.
     * So the manager must not call the supplier while it is being constructed.
     */
    private final RepositoryManager repositoryManager = new RepositoryManager(this::retrofit);
    private final Cache.Factory cacheFactory = new Cache.Factory() {
        @Override
        public <K, V> Cache<K, V> build(CacheType type) {
            // Every cache type gets an LruCache bounded by that type's maxSize.
            return new LruCache<>(type.maxSize);
        }
    };
    /**
     * Field initializers run in textual order, so this must stay below cacheFactory or it would
     * read null.
     */
    private final Cache<String, Object> extras = cacheFactory.build(CacheType.EXTRAS);
    private Retrofit retrofit;

    public AppComponentImpl(Application application, GlobalConfig config) {
        this.application = application;
        this.config = config;
        this.gson = config.provideGson(application);
        this.imageLoader = config.provideImageLoader();
        this.rxErrorHandler = config.provideRxErrorHandler(application);
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public Gson gson() {
        return gson;
    }

    @Override
    public ImageLoader imageLoader() {
        return imageLoader;
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    /**
     * synchronized so that concurrent first callers build a single Retrofit; every later call
     * still takes the lock.
     */
    @Override
    public synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = config.provideRetrofit(application, gson);
        }
        return retrofit;
    }

    @Override
    public RepositoryManager repositoryManager() {
        return repositoryManager;
    }

    @Override
    public ActivityStack activityStack() {
        // Not stored here; each call returns ActivityStack's shared instance.
        return ActivityStack.getInstance();
    }

    @Override
    public Cache<String, Object> extras() {
        return extras;
    }

    @Override
    public Cache.Factory cacheFactory() {
        return cacheFactory;
    }
}
