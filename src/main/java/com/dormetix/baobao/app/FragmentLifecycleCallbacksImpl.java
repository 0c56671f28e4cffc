/*
 * Logs each fragment lifecycle callback through Timber and also changes fragment behaviour at two
 * points. Every fragment is marked to retain its instance when it is created. When a fragment is
 * destroyed, the RefWatcher entry that AppLifecycleInitializer stored in the app component's
 * extras is fetched and asked to watch it. GlobalConfiguration registers one instance of this
 * class.
 */
package com.dormetix.baobao.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dormetix.limabase.integration.cache.CacheKeys;
import com.dormetix.limabase.utils.DensityUtils;

public class FragmentLifecycleCallbacksImpl extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Each log call goes through Timber. With only SilentLogger planted, as
     * AppLifecycleInitializer does, these calls print nothing.
     */
    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        timber.log.Timber.i(f.toString() + " - onFragmentAttached");
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        timber.log.Timber.i(f.toString() + " - onFragmentCreated");
        // Applies to every fragment passed to this callback. It keeps the Fragment object across
        // configuration changes such as rotation, so its fields survive while its view is
        // recreated.
        f.setRetainInstance(true);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        timber.log.Timber.i(f.toString() + " - onFragmentViewCreated");
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        timber.log.Timber.i(f.toString() + " - onFragmentActivityCreated");
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentStarted");
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentResumed");
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentPaused");
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentStopped");
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        timber.log.Timber.i(f.toString() + " - onFragmentSaveInstanceState");
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentViewDestroyed");
    }

    /**
     * The component is reached through f.getActivity(). The object fetched is cast to RefWatcher
     * and watch(f) is called on it. When AppLifecycleInitializer has run, that object is
     * RefWatcher.DISABLED.
     */
    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        // The lookup key must match the one AppLifecycleInitializer.onCreate uses when it stores
        // RefWatcher.DISABLED. That method skips the store when LeakCanary.isInAnalyzerProcess(application) is true.
        timber.log.Timber.i(f.toString() + " - onFragmentDestroyed");
        ((com.squareup.leakcanary.RefWatcher) DensityUtils.getAppComponent(f.getActivity()).extras()
                .get(CacheKeys.keepKey(com.squareup.leakcanary.RefWatcher.class.getName()))).watch(f);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentDetached");
    }
}
