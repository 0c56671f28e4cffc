/*
 * Builds library lifecycle transformers from a view or provider that exposes an activity or
 * fragment lifecycle subject. It checks the runtime interfaces of the argument and throws
 * IllegalArgumentException when the needed one is missing.
 */
package com.dormetix.limabase.utils;

import androidx.annotation.NonNull;

import com.dormetix.limabase.integration.lifecycle.ActivityLifecycleable;
import com.dormetix.limabase.integration.lifecycle.FragmentLifecycleable;
import com.dormetix.limabase.integration.lifecycle.RxLifecycleProvider;
import com.dormetix.limabase.mvp.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

/** Ends a stream with the lifecycle of the activity or fragment behind a view. */
public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    /**
     * The stream ends when the activity subject emits the given event. A null view gives
     * NullPointerException "view == null", and a view without the activity interface gives
     * IllegalArgumentException.
     */
    public static <T> LifecycleTransformer<T> bindUntilEvent(@NonNull BaseView view, @NonNull ActivityEvent event) {
        Preconditions.checkNotNull(view, "view == null");
        if (!(view instanceof ActivityLifecycleable)) {
            throw new IllegalArgumentException("view isn't ActivityLifecycleable");
        }
        return RxLifecycle.bindUntilEvent(((ActivityLifecycleable) view).provideLifecycleSubject(), event);
    }

    /**
     * Same checks as the activity overload, but the stream ends at the given fragment event.
     */
    public static <T> LifecycleTransformer<T> bindUntilEvent(@NonNull BaseView view, @NonNull FragmentEvent event) {
        Preconditions.checkNotNull(view, "view == null");
        if (!(view instanceof FragmentLifecycleable)) {
            throw new IllegalArgumentException("view isn't FragmentLifecycleable");
        }
        return RxLifecycle.bindUntilEvent(((FragmentLifecycleable) view).lifecycleSubject(), event);
    }

    /**
     * Checks the view for null and for the provider interface, then uses the provider overload
     * below.
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull BaseView view) {
        Preconditions.checkNotNull(view, "view == null");
        if (!(view instanceof RxLifecycleProvider)) {
            throw new IllegalArgumentException("view isn't a RxLifecycleProvider");
        }
        return bindToLifecycle((RxLifecycleProvider) view);
    }

    /** Ends the stream at the event that matches the one current when it is subscribed. */
    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull RxLifecycleProvider provider) {
        // The activity case is tested first, so a provider that implements both interfaces is
        // bound to its activity lifecycle.
        if (provider instanceof ActivityLifecycleable) {
            return RxLifecycleAndroid.bindActivity(((ActivityLifecycleable) provider).provideLifecycleSubject());
        }
        if (provider instanceof FragmentLifecycleable) {
            return RxLifecycleAndroid.bindFragment(((FragmentLifecycleable) provider).lifecycleSubject());
        }
        throw new IllegalArgumentException("provider is neither ActivityLifecycleable nor FragmentLifecycleable");
    }
}
