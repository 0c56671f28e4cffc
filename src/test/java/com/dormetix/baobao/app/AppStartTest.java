/*
 * Checks the app start under Robolectric: the application object is the manifest's type,
 * MainApplication holds the context, and the app component's Retrofit uses the base URL with a
 * HeaderInterceptor in its OkHttp client.
 */
package com.dormetix.baobao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.network.HeaderInterceptor;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.utils.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import timber.log.Timber;

/** The start: the manifest's Application hands the start to MainApplication, which builds the framework. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationStartsMainApplicationWithGlobalConfiguration() {
        // Passes because Robolectric runs TestSophixStubApplication, which extends
        // SophixStubApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SophixStubApplication);
        assertTrue(MainApplication.getContext() instanceof MainApplication);

        AppComponent component = DensityUtils.getAppComponent(RuntimeEnvironment.getApplication());
        // Retrofit keeps its base URL with a trailing slash, so the expected value appends one.
        assertEquals(UrlConfig.BASE_URL + "/", component.retrofit().baseUrl().toString());
        // The cast assumes the call factory is the component's OkHttpClient.
        OkHttpClient client = (OkHttpClient) component.retrofit().callFactory();
        assertTrue(client.interceptors().stream().anyMatch(i -> i instanceof HeaderInterceptor));
        // AppLifecycleInitializer (GlobalConfiguration's AppLifecycles) planted its logger.
        assertTrue(Timber.treeCount() > 0);
    }
}
