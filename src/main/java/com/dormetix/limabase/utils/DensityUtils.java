/*
 * Static helpers for unit conversion, screen size, resources and toasts, plus shortcuts to the app
 * component, the framework's Retrofit and ActivityStack starts.
 */
package com.dormetix.limabase.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.dormetix.limabase.base.BaseApplication;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.integration.ActivityStack;

import retrofit2.Retrofit;

public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * Truncates toward zero: 3 dp at density 2.625 gives 7.875, returned as 7.
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources(context).getDisplayMetrics());
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, int sp) {
        // Uses the scaled density, so the result grows with the user's font size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources(context).getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return getResources(context).getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getResources(context).getDisplayMetrics().heightPixels;
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static String getString(Context context, @StringRes int resId) {
        return getResources(context).getString(resId);
    }

    public static void showMessage(String message) {
        // Uses the application context, so it works without an activity, but it must be called on
        // a thread with a Looper, usually the main thread.
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void makeText(String message) {
        showMessage(message);
    }

    /** Starts from the current activity, or as a new task when none is alive. */
    public static void startActivity(@NonNull Intent intent) {
        ActivityStack.getInstance().startActivity(intent);
    }

    /**
     * The framework's component. It is read from BaseApplication rather than from
     * context.getApplicationContext(), which is the hot-fix wrapper application when one is used.
     */
    public static AppComponent getAppComponent(@NonNull Context context) {
        // The context argument is not read. The call fails early when BaseApplication has no
        // instance yet.
        return Preconditions.checkNotNull(BaseApplication.getInstance(), "BaseApplication is not created").getAppComponent();
    }

    public static AppComponent obtainAppComponent(@NonNull Context context) {
        return getAppComponent(context);
    }

    public static AppComponent obtainAppComponentFromContext(@NonNull Context context) {
        return getAppComponent(context);
    }

    /** A builder preset like the framework's Retrofit (base URL, client, converters). */
    public static Retrofit.Builder getRetrofit(@NonNull Context context) {
        // newBuilder copies the shared Retrofit's settings, so changes to the returned builder
        // leave the framework's instance untouched.
        return getAppComponent(context).retrofit().newBuilder();
    }
}
