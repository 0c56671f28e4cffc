package com.dormetix.limabase.di.component;

import android.app.Application;

import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.integration.ClientConfig;
import com.dormetix.limabase.integration.IRepositoryManager;
import com.dormetix.limabase.integration.Integration;
import com.dormetix.limabase.integration.IntegrationManager;
import com.dormetix.limabase.integration.RepositoryManager;
import com.dormetix.limabase.integration.ServiceManager;
import com.dormetix.limabase.integration.cache.Cache;
import com.google.gson.Gson;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import retrofit2.Retrofit;

/**
 * The app-wide objects of the framework, built once by BaseApplication (AppComponentImpl). The
 * default methods are the other names callers use for the same objects.
 */
public interface AppComponent {
    Application application();

    Gson gson();

    ImageLoader imageLoader();

    RxErrorHandler rxErrorHandler();

    Retrofit retrofit();

    RepositoryManager repositoryManager();

    ActivityStack activityStack();

    /** Values kept for the whole process; keys from CacheKeys.keepKey are never evicted. */
    Cache<String, Object> extras();

    Cache.Factory cacheFactory();

    default IRepositoryManager getRepositoryManager() {
        return repositoryManager();
    }

    default ClientConfig clientConfig() {
        return repositoryManager();
    }

    default Integration integration() {
        return repositoryManager();
    }

    default IntegrationManager integrationManager() {
        return repositoryManager();
    }

    default ServiceManager serviceManager() {
        return repositoryManager();
    }

    default ActivityStack appManager() {
        return activityStack();
    }
}
