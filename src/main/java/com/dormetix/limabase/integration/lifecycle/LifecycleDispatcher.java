/*
 * Bridges Android lifecycle callbacks to the framework. Each activity or fragment callback becomes
 * the matching RxLifecycle event and is pushed into the subject of a component that implements the
 * lifecycleable interface. The same object serves as both activity and fragment callbacks. On each
 * activity creation it registers itself, then the configured fragment callbacks, on that
 * activity's support fragment manager. For fragments that implement IFragment, it also injects the
 * app component on creation and calls initView once the host activity is created.
 */
package com.dormetix.limabase.integration.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dormetix.limabase.base.delegate.IFragment;
import com.dormetix.limabase.utils.DensityUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

/**
 * Publishes lifecycle events to ActivityLifecycleable and FragmentLifecycleable subjects, drives
 * the IFragment hooks, and registers the configured fragment callbacks on every FragmentActivity.
 */
public final class LifecycleDispatcher extends FragmentManager.FragmentLifecycleCallbacks
        implements Application.ActivityLifecycleCallbacks {
    /**
     * App-supplied fragment callbacks, registered on every FragmentActivity after this dispatcher,
     * in list order.
     */
    private final List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles;

    public LifecycleDispatcher(List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles) {
        this.fragmentLifecycles = fragmentLifecycles;
    }

    /**
     * Components that do not implement the interface are skipped, so ordinary activities cost only
     * an instanceof check.
     */
    private static void publish(Activity activity, ActivityEvent event) {
        if (activity instanceof ActivityLifecycleable) {
            ((ActivityLifecycleable) activity).provideLifecycleSubject().onNext(event);
        }
    }

    private static void publish(Fragment fragment, FragmentEvent event) {
        if (fragment instanceof FragmentLifecycleable) {
            ((FragmentLifecycleable) fragment).lifecycleSubject().onNext(event);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        publish(activity, ActivityEvent.CREATE);
        // Plain Activity subclasses have no support fragment manager, so their fragments get no
        // events from here.
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            // Passing true registers for child fragments too, so a fragment nested in another
            // fragment still gets events and the IFragment hooks.
            manager.registerFragmentLifecycleCallbacks(this, true);
            for (FragmentManager.FragmentLifecycleCallbacks callbacks : fragmentLifecycles) {
                manager.registerFragmentLifecycleCallbacks(callbacks, true);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        publish(activity, ActivityEvent.START);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        publish(activity, ActivityEvent.RESUME);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        publish(activity, ActivityEvent.PAUSE);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        publish(activity, ActivityEvent.STOP);
    }

    /**
     * There is no ActivityEvent for saving state, so nothing is published.
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        publish(activity, ActivityEvent.DESTROY);
    }

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        publish(f, FragmentEvent.ATTACH);
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        publish(f, FragmentEvent.CREATE);
        // Injection runs after CREATE is published and before the fragment's view exists.
        // requireContext holds here because the created callback follows the attached one.
        if (f instanceof IFragment) {
            ((IFragment) f).setupFragmentComponent(DensityUtils.getAppComponent(f.requireContext()));
        }
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        publish(f, FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        // Called at activity-created time, which comes after the fragment's view is created, so
        // views the fragment inflated can be looked up. No event is published here.
        if (f instanceof IFragment) {
            ((IFragment) f).initView(savedInstanceState);
        }
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        publish(f, FragmentEvent.START);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        publish(f, FragmentEvent.RESUME);
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        publish(f, FragmentEvent.PAUSE);
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        publish(f, FragmentEvent.STOP);
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        publish(f, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        publish(f, FragmentEvent.DESTROY);
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        // DETACH is the last event a fragment receives from this dispatcher.
        publish(f, FragmentEvent.DETACH);
    }
}
