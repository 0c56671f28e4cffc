/*
 * Same lookup as DensityUtils.getAppComponent. That method does not read the context, so the
 * component always comes from BaseApplication.
 */
package com.dormetix.limabase.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dormetix.limabase.di.component.AppComponent;

public final class AppComponentUtils {
    private AppComponentUtils() {
    }

    public static AppComponent obtainAppComponent(@NonNull Context context) {
        return DensityUtils.getAppComponent(context);
    }
}
