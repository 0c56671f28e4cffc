package com.dormetix.limabase.base.lifecycle;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

/** Application lifecycle hooks that ConfigModules hand to BaseApplication. */
public interface AppLifecycles {
    void attachBaseContext(@NonNull Context base);

    void onCreate(@NonNull Application application);

    void onTerminate(@NonNull Application application);
}
