/*
 * attachBaseContext stores the static instance and creates each ConfigModule listed in the
 * manifest meta-data. Each module may then add app, activity and fragment callbacks. onCreate lets
 * the modules fill one GlobalConfig builder and builds the AppComponent from it. It then registers
 * the activity stack, the fragment dispatcher and the modules' activity callbacks, and calls the
 * app callbacks. Android runs attachBaseContext before onCreate, which this split relies on to
 * have the modules and lists ready.
 */
package com.dormetix.limabase.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentManager;

import com.dormetix.limabase.base.lifecycle.AppLifecycles;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.di.component.AppComponentImpl;
import com.dormetix.limabase.di.module.GlobalConfig;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.integration.ConfigModule;
import com.dormetix.limabase.integration.lifecycle.LifecycleDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ConfigModules named in the manifest, builds the AppComponent from their options and
 * wires their lifecycle callbacks. Works also when a wrapper application (the hot-fix stand-in)
 * calls attachBaseContext and onCreate: callbacks go to the application the activities report to.
 */
public class BaseApplication extends Application {
    /**
     * Assigned in attachBaseContext, so getInstance and getContext return null before that point.
     */
    private static BaseApplication instance;
    private final List<ConfigModule> modules = new ArrayList<>();
    private final List<AppLifecycles> appLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> activityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles = new ArrayList<>();
    private AppComponent appComponent;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        // Each module may add zero or more callbacks to each of the three lists.
        for (ConfigModule module : parseModules(base)) {
            modules.add(module);
            module.injectAppLifecycle(base, appLifecycles);
            module.injectActivityLifecycle(base, activityLifecycles);
            module.injectFragmentLifecycle(base, fragmentLifecycles);
        }
        // App callbacks get attachBaseContext only after every module has registered, so each one
        // is reached.
        for (AppLifecycles lifecycle : appLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfig.Builder builder = GlobalConfig.builder();
        // Every module writes into the same builder, in module order, before the component is
        // built.
        for (ConfigModule module : modules) {
            module.applyOptions(this, builder);
        }
        // Built here and not in attachBaseContext, so getAppComponent returns null until onCreate
        // runs.
        appComponent = new AppComponentImpl(this, builder.build());

        Context context = getApplicationContext();
        // Falls back to this when the application context is not an Application.
        Application host = context instanceof Application ? (Application) context : this;
        // Activity callbacks are dispatched in registration order, so the activity stack and then
        // the fragment dispatcher see each event before the modules' callbacks.
        host.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        host.registerActivityLifecycleCallbacks(new LifecycleDispatcher(fragmentLifecycles));
        for (Application.ActivityLifecycleCallbacks callbacks : activityLifecycles) {
            host.registerActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : appLifecycles) {
            lifecycle.onCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (AppLifecycles lifecycle : appLifecycles) {
            lifecycle.onTerminate(this);
        }
    }

    /**
     * Only meta-data entries whose value is the string ConfigModule count. The key is taken as a
     * class name and must have a no-argument constructor. A missing package, class or constructor
     * stops startup with a RuntimeException.
     */
    private static List<ConfigModule> parseModules(Context context) {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, giving an empty list.
            if (info.metaData != null) {
                for (String key : info.metaData.keySet()) {
                    if ("ConfigModule".equals(info.metaData.get(key))) {
                        modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to read ConfigModule meta-data", e);
        }
        return modules;
    }
}
