/*
 * Builds the HTTP client and Retrofit builders used for network calls. createRetrofitBuilder
 * passes the client builder from createHttpClientBuilder through RetrofitUrlManager, so request
 * hosts can be switched at runtime by registered domain name. It then adds an RxJava2 call adapter
 * and a Gson converter.
 */
package com.dormetix.baobao.network;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.dormetix.baobao.utiles.CommonUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

  public static OkHttpClient.Builder createHttpClientBuilder() {

    //日志拦截器，在logcat输出日志，level分别为basic、header、body和none。
    HttpLoggingInterceptor loggingInterceptor =
        new HttpLoggingInterceptor(
            message -> logMessage(message));
    // BODY level logs headers and full request and response bodies to logcat, in debuggable builds only.
    boolean debuggable =
        (CommonUtils.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    loggingInterceptor.setLevel(
        debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

    //缓存，大小为 100M，未设置到客户端。
    File cache = new File(CommonUtils.getAppContext().getCacheDir(), "cache");
    Cache cacheException = new Cache(cache, 100 * 1024 * 1024);

    // Interceptors run in the order added, so the logger sees each request after HeaderInterceptor
    // has handled it. Read and write timeouts are 20 s and the connect timeout is 15 s.
    return new OkHttpClient.Builder()
        .readTimeout(20000L, TimeUnit.MILLISECONDS)
        .connectTimeout(15000L, TimeUnit.MILLISECONDS)
        .writeTimeout(20000L, TimeUnit.MILLISECONDS)
        .addInterceptor(new HeaderInterceptor())
        .addInterceptor(loggingInterceptor);
  }

  private static void logMessage(String s) {
    Log.d("kali" , "message" + s);
  }

  public static Retrofit.Builder createRetrofitBuilder(String baseUrl) {

    Gson gson = new Gson();

    // with() adds RetrofitUrlManager's interceptor to the client builder before it is built, which
    // is what lets putDomain mappings redirect requests.
    OkHttpClient client = RetrofitUrlManager.getInstance().with(createHttpClientBuilder()).build();
    return new Retrofit.Builder()
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .baseUrl(baseUrl);
  }
}
