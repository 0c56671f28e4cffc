/*
 * Tracks live activities so callers can find, finish or start from them without holding an
 * Activity themselves. The list grows in onActivityCreated and shrinks in onActivityDestroyed.
 * Every read and write holds the instance lock.
 */
package com.dormetix.limabase.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetix.limabase.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities in creation order; BaseApplication registers it as lifecycle
 * callbacks.
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * Oldest first. An activity stays here after finish() until its onDestroy callback removes it.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Matches the exact class, not subclasses, and returns the oldest match when several instances
     * exist.
     */
    @Nullable
    public synchronized Activity findActivity(Class<?> activityClass) {
        for (Activity activity : activities) {
            if (activity.getClass() == activityClass) {
                return activity;
            }
        }
        return null;
    }

    public synchronized void killActivity(Class<?> activityClass) {
        // Loops over a copy, so the list can change while activities are being finished without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }

    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Starts from the newest activity that is not finishing; without one, from the application in
     * a new task.
     */
    public void startActivity(@NonNull Intent intent) {
        // The loop keeps the last entry that is not finishing, which is the newest. With A then B,
        // where B is finishing, A is used.
        Activity top = null;
        synchronized (this) {
            for (Activity activity : activities) {
                if (!activity.isFinishing()) {
                    top = activity;
                }
            }
        }
        if (top != null) {
            top.startActivity(intent);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getContext().startActivity(intent);
        }
    }

    @Override
    public synchronized void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
