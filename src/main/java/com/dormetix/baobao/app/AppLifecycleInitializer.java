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
        // When this is true, everything below is skipped, including the extras entry read in
        // FragmentLifecycleCallbacksImpl.onFragmentDestroyed.
        if (com.b.a.a_2.a(application))
            return;

        h.a.a_2.a(new SilentLogger());

        initPlayer(application);

        initRxSchedulers();

        // The key is built from the class name with CacheKeys.keepKey and must match the lookup in
        // FragmentLifecycleCallbacksImpl.
        DensityUtils.getAppComponent(application).extras()
                .put(CacheKeys.keepKey(com.b.a.b_2.class.getName()), com.b.a.b_2.a);
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }

    public void initPlayer(Application application) {
        com.kk.taurus.playerbase.b.b_2.a(true);
        com.kk.taurus.playerbase.b.c_2.a(application);
        ExoMediaPlayer.init(application);
    }

    private void initRxSchedulers() {
        io.a.h.a_2.a(io.a.e.b.a_2.b());
    }
}
