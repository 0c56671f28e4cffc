/*
 * Turns the options an app sets on GlobalConfig.Builder into the framework's network, JSON, image
 * and error-handling objects. build() wraps that same builder, so each provide method reads the
 * options as they stand when it is called. provideRetrofit calls provideClient to assemble the
 * OkHttp chain in this order: the global handler's request hook, the added interceptors, the app's
 * okhttp hook, then a logging step that also feeds the handler's response hook. Each optional
 * configuration hook runs after the defaults are set, so it can override them.
 */
package com.dormetix.limabase.di.module;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetix.limabase.http.GlobalHttpHandler;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.http.imageloader.ImageLoaderStrategy;
import com.dormetix.limabase.http.log.HttpLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The options ConfigModule.applyOptions sets, and the objects of the framework built from them.
 */
public final class GlobalConfig {
    /**
     * The builder itself, not a copy, so setters called on it after build() still change what the
     * provide methods return.
     */
    private final Builder options;

    private GlobalConfig(Builder options) {
        this.options = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a fresh Gson on each call. The app's hook receives the empty GsonBuilder first, so
     * whatever it registers becomes part of the result.
     */
    public Gson provideGson(Context context) {
        GsonBuilder builder = new GsonBuilder();
        if (options.gsonConfiguration != null) {
            options.gsonConfiguration.configGson(context, builder);
        }
        return builder.create();
    }

    /**
     * A new ImageLoader per call. Its strategy is null unless imageLoader(...) was set, and
     * loading through it then fails.
     */
    public ImageLoader provideImageLoader() {
        return new ImageLoader(options.imageLoaderStrategy);
    }

    public RxErrorHandler provideRxErrorHandler(Context context) {
        return RxErrorHandler.builder()
                .with(context)
                .responseErrorListener(options.responseErrorListener)
                .build();
    }

    /**
     * Each call builds a new OkHttpClient through provideClient, so a shared client needs the
     * returned Retrofit to be reused.
     */
    public Retrofit provideRetrofit(Context context, Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(options.baseUrl)
                .client(provideClient(context))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        // Runs last, on the preset builder. Converters it adds come after the Gson one, and
        // Retrofit tries converters in the order they were added.
        if (options.retrofitConfiguration != null) {
            options.retrofitConfiguration.configRetrofit(context, builder);
        }
        return builder.build();
    }

    /**
     * The handler's request hook is the first interceptor, so it sees the request as Retrofit built
     * it; its response hook is the last one, after the interceptors the okhttp configuration adds
     * (such as the host switch).
     */
    private OkHttpClient provideClient(Context context) {
        // Sets the process-wide log level as a side effect, so the most recently built client
        // decides the level for every client.
        HttpLogger.setLevel(options.httpLogLevel);
        final GlobalHttpHandler handler = options.globalHttpHandler;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        if (handler != null) {
            // Added first, so it sees each request before any other application interceptor, and
            // the Request it returns is the one sent on.
            builder.addInterceptor(chain -> chain.proceed(handler.onHttpRequestBefore(chain, chain.request())));
        }
        for (Interceptor interceptor : options.interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (options.okhttpConfiguration != null) {
            options.okhttpConfiguration.configOkhttp(context, builder);
        }
        // Added after the app's hook, so it logs the request as the earlier interceptors left it,
        // for example after a host switch. On the way back it is the first to see the response.
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            HttpLogger.record("--> " + request.method() + " " + request.url());
            Response response = chain.proceed(request);
            // Reads the body without consuming it, so callers further up the chain can still read
            // it. Null for non-text content.
            String body = bodyText(response);
            HttpLogger.record("<-- " + response.code() + " " + request.url() + (body == null ? "" : " " + body));
            // Without a handler the response goes back unchanged. With one, whatever the handler
            // returns replaces the response for every earlier interceptor.
            return handler == null ? response : handler.onHttpResultResponse(body, chain, response);
        });
        return builder.build();
    }

    @Nullable
    private static String bodyText(Response response) throws IOException {
        ResponseBody body = response.body();
        MediaType type = body == null ? null : body.contentType();
        if (type == null || !("text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("xml"))) {
            return null;
        }
        // Buffers the whole body in memory. An IOException while reading propagates out of the
        // interceptor and fails the call.
        return response.peekBody(Long.MAX_VALUE).string();
    }

    public interface GsonConfiguration {
        void configGson(@NonNull Context context, @NonNull GsonBuilder builder);
    }

    public interface RetrofitConfiguration {
        void configRetrofit(@NonNull Context context, @NonNull Retrofit.Builder builder);
    }

    public interface OkhttpConfiguration {
        void configOkhttp(@NonNull Context context, @NonNull OkHttpClient.Builder builder);
    }

    public interface RxCacheConfiguration {
        /** Returns the RxCache to use, or null to keep the default one. */
        @Nullable
        RxCache configRxCache(@NonNull Context context, @NonNull RxCache.Builder builder);
    }

    public static final class Builder {
        private String baseUrl;
        private ImageLoaderStrategy imageLoaderStrategy;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private GlobalHttpHandler globalHttpHandler;
        private ResponseErrorListener responseErrorListener;
        private HttpLogger.LogLevel httpLogLevel = HttpLogger.LogLevel.ALL;
        private GsonConfiguration gsonConfiguration;
        private RetrofitConfiguration retrofitConfiguration;
        private OkhttpConfiguration okhttpConfiguration;
        private RxCacheConfiguration rxCacheConfiguration;

        private Builder() {
        }

        public Builder baseUrl(@NonNull String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder imageLoader(@NonNull ImageLoaderStrategy imageLoaderStrategy) {
            this.imageLoaderStrategy = imageLoaderStrategy;
            return this;
        }

        public Builder addInterceptor(@NonNull Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder globalHttpHandler(@NonNull GlobalHttpHandler handler) {
            this.globalHttpHandler = handler;
            return this;
        }

        public Builder responseErrorListener(@NonNull ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder httpLogLevel(@NonNull HttpLogger.LogLevel level) {
            this.httpLogLevel = level;
            return this;
        }

        public Builder gsonConfiguration(@NonNull GsonConfiguration configuration) {
            this.gsonConfiguration = configuration;
            return this;
        }

        public Builder retrofitConfiguration(@NonNull RetrofitConfiguration configuration) {
            this.retrofitConfiguration = configuration;
            return this;
        }

        public Builder okhttpConfiguration(@NonNull OkhttpConfiguration configuration) {
            this.okhttpConfiguration = configuration;
            return this;
        }

        public Builder rxCacheConfiguration(@NonNull RxCacheConfiguration configuration) {
            this.rxCacheConfiguration = configuration;
            return this;
        }

        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }
}
