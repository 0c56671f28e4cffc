/*
 * Another entry point to DensityUtils.getAppComponent, which ignores the context and reads
 * BaseApplication's component.
 */
package com.dormetix.limabase.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dormetix.limabase.di.component.AppComponent;

public final class BaseUtils {
    private BaseUtils() {
    }

    public static AppComponent obtainAppComponent(@NonNull Context context) {
        return DensityUtils.getAppComponent(context);
    }
}
