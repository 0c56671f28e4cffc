// Stand-in for the Sophix hot-fix library: the wrapper Application that creates the real
// Application named by @SophixEntry on a nested class of it (or of a superclass) and hands it the lifecycle.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.lang.reflect.Method;

public class SophixApplication extends Application {
    private Application entry;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            entry = entryClass().getDeclaredConstructor().newInstance();
            // Application.attach is hidden; it sets the base context as the system would.
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(entry, base);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start the @SophixEntry application", e);
        }
    }

    private Class<? extends Application> entryClass() {
        for (Class<?> type = getClass(); type != SophixApplication.class; type = type.getSuperclass()) {
            for (Class<?> nested : type.getDeclaredClasses()) {
                SophixEntry annotation = nested.getAnnotation(SophixEntry.class);
                if (annotation != null) {
                    return annotation.value();
                }
            }
        }
        throw new IllegalStateException(getClass().getName() + " has no nested class with @SophixEntry");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        entry.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        entry.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        entry.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        entry.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        entry.onTrimMemory(level);
    }
}
