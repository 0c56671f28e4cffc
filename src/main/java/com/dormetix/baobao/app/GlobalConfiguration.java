/*
 * Supplies the networking and lifecycle setup that the base library reads through ConfigModule.
 * applyOptions builds the HTTP stack: the base URL from UrlConfig, the image loader, the header
 * interceptor, and TokenInterceptor as the global HTTP handler. It also sets ResponseErrorHandler
 * as the error listener and configures Gson, OkHttp and RxCache. The three inject methods each add
 * one app, activity or fragment lifecycle object to the list they are given.
 */
package com.dormetix.baobao.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.dormetix.baobao.app.imageloader.GlideImageLoader;
import com.dormetix.baobao.network.HeaderInterceptor;
import com.dormetix.limabase.base.lifecycle.AppLifecycles;
import com.dormetix.limabase.di.module.GlobalConfig;
import com.dormetix.limabase.http.log.HttpLogger;
import com.dormetix.limabase.integration.ConfigModule;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfig.Builder builder) {
        // HTTP logging is turned off.
        builder.httpLogLevel(HttpLogger.LogLevel.NONE);
        builder.baseUrl(UrlConfig.BASE_URL)
                .imageLoader(new GlideImageLoader())
                .addInterceptor(new HeaderInterceptor())
                .globalHttpHandler(new TokenInterceptor(context))
                .responseErrorListener(new ResponseErrorHandler())
                .gsonConfiguration((context1, gson) -> {
                    // serializeNulls writes null fields as JSON null instead of omitting them.
                    // enableComplexMapKeySerialization writes maps whose keys are not primitives
                    // or strings as arrays of key-value pairs.
                    gson.serializeNulls().enableComplexMapKeySerialization();
                })
                .retrofitConfiguration((context12, configuration) -> {
                })
                .okhttpConfiguration((context13, configuration) -> {
                    // Only the write timeout is set here. Connect and read timeouts keep OkHttp's
                    // defaults.
                    configuration.writeTimeout(10L, TimeUnit.SECONDS);

                    // Both managers attach their own interceptors to this builder.
                    // RetrofitUrlManager lets a request pick its host through a "Domain-Name"
                    // header, the same header TokenInterceptor inspects.
                    me.jessyan.progressmanager.ProgressManager.getInstance().with(configuration);
                    RetrofitUrlManager.getInstance().with(configuration);
                })
                .rxCacheConfiguration((context14, configuration) -> {
                    // Cached data is returned even when expired if the loader cannot supply fresh
                    // data.
                    configuration.useExpiredDataIfLoaderNotAvailable(true);
                    return null;
                });
    }

    @Override
    public void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles) {
        lifecycles.add(new AppLifecycleInitializer());
    }

    @Override
    public void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ActivityLifecycleLogger());
    }

    @Override
    public void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentLifecycleCallbacksImpl());
    }
}
