/*
 * Hooks through which the app shapes the framework. The app fills the GlobalConfig builder and
 * appends its own app, activity and fragment lifecycle callbacks to the lists it is handed.
 */
package com.dormetix.limabase.integration;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.dormetix.limabase.base.lifecycle.AppLifecycles;
import com.dormetix.limabase.di.module.GlobalConfig;

import java.util.List;

/**
 * Implemented by the app and named in the manifest as
 * {@code <meta-data android:name="<class>" android:value="ConfigModule"/>}; BaseApplication
 * reads it.
 */
public interface ConfigModule {
    /**
     * Options left unset keep the builder's defaults, such as HTTP logging at ALL and no image
     * strategy.
     */
    void applyOptions(@NonNull Context context, @NonNull GlobalConfig.Builder builder);

    void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles);

    void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles);

    void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
