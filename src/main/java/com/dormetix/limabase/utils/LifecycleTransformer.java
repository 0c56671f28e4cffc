/*
 * Static entry points that return a library lifecycle transformer for a view, provider or
 * activity; each one forwards to RxLifecycleUtils.bindToLifecycle. The class has the same simple
 * name as the library's transformer type, so every return type is written fully qualified.
 */
package com.dormetix.limabase.utils;

import androidx.annotation.NonNull;

import com.dormetix.limabase.integration.lifecycle.ActivityLifecycleable;
import com.dormetix.limabase.integration.lifecycle.RxLifecycleProvider;
import com.dormetix.limabase.mvp.BaseView;

/** Names callers use for RxLifecycleUtils.bindToLifecycle. */
public final class LifecycleTransformer {
    private LifecycleTransformer() {
    }

    /**
     * Fails as RxLifecycleUtils does when the view is not a provider.
     */
    public static <T> com.trello.rxlifecycle3.LifecycleTransformer<T> bindToLifecycle(@NonNull BaseView view) {
        return RxLifecycleUtils.bindToLifecycle(view);
    }

    public static <T> com.trello.rxlifecycle3.LifecycleTransformer<T> bindToLifecycle(@NonNull RxLifecycleProvider provider) {
        return RxLifecycleUtils.bindToLifecycle(provider);
    }

    /**
     * Returns the same transformer as bindToLifecycle(view).
     */
    public static <T> com.trello.rxlifecycle3.LifecycleTransformer<T> bind(@NonNull BaseView view) {
        return RxLifecycleUtils.bindToLifecycle(view);
    }

    /**
     * Passes the activity to whichever bindToLifecycle overload its declared type matches.
     */
    public static <T> com.trello.rxlifecycle3.LifecycleTransformer<T> forActivity(@NonNull ActivityLifecycleable activity) {
        return RxLifecycleUtils.bindToLifecycle(activity);
    }
}
