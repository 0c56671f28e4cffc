/*
 * Runs one-time application setup from onCreate. It sets up logging, the video player library and
 * the RxJava global error handler, and stores a RefWatcher value that
 * FragmentLifecycleCallbacksImpl reads later. The whole setup is skipped when LeakCanary reports
 * the analyzer process.
 */
package com.dormetix.baobao.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.kk.taurus.exoplayer.ExoMediaPlayer;
import com.dormetix.limabase.base.lifecycle.AppLifecycles;
import com.dormetix.limabase.integration.cache.CacheKeys;
import com.dormetix.limabase.utils.DensityUtils;

public class AppLifecycleInitializer implements AppLifecycles {

    @Override
    public void onCreate(@NonNull Application application) {
        if (com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(application))
            return;

        // With this tree planted, Timber calls across the app produce no output unless some other
        // tree is also planted.
        timber.log.Timber.plant(new SilentLogger());

        initPlayer(application);

        initRxSchedulers();

        DensityUtils.getAppComponent(application).extras()
                .put(CacheKeys.keepKey(com.squareup.leakcanary.RefWatcher.class.getName()), com.squareup.leakcanary.RefWatcher.DISABLED);
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }

    public void initPlayer(Application application) {
        // The default network event producer flag is set before PlayerLibrary.init and
        // ExoMediaPlayer.init run.
        com.kk.taurus.playerbase.config.PlayerConfig.setUseDefaultNetworkEventProducer(true);
        com.kk.taurus.playerbase.config.PlayerLibrary.init(application);
        ExoMediaPlayer.init(application);
    }

    private void initRxSchedulers() {
        // RxJava errors that reach the global handler are passed to an empty consumer and
        // discarded. Without this, RxJava's default handling reports them to the thread's uncaught
        // exception handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(io.reactivex.internal.functions.Functions.emptyConsumer());
    }
}
