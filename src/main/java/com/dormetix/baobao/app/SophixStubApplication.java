/*
 * Starts the Sophix hot-patch library while the application context is attached, before the real
 * application named in RealApplicationStub runs. initSophix reads the app version, turns on debug
 * mode only for debuggable builds, and routes patch-load status to one static listener. Other code
 * registers and clears that listener through the two static methods. A status that arrives while
 * no listener is set is dropped.
 */
package com.dormetix.baobao.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.Keep;

import com.dormetix.baobao.MainApplication;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;

public class SophixStubApplication extends SophixApplication {
    private final String tag = "SophixStubApplication";

    /**
     * Debug mode is enabled only when this is true and the application's FLAG_DEBUGGABLE bit is
     * set.
     */
    private boolean debugEnabled = true;

    private static PatchLoadStatusListener patchListener;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initSophix();
    }

    public interface PatchLoadStatusListener {
        void onLoad(final int mode, final int code, final String info, final int handlePatchVersion);
    }

    /**
     * Replaces any listener already set. Only one is held at a time.
     */
    public static void setOnPatchLoadStatusListener(PatchLoadStatusListener listener) {
        patchListener = listener;
    }

    /**
     * Clears the listener only while it is still the given one, so a newer one stays.
     */
    public static void clearOnPatchLoadStatusListener(PatchLoadStatusListener listener) {
        if (patchListener == listener) {
            patchListener = null;
        }
    }

    @SophixEntry(MainApplication.class)
    @Keep
    static class RealApplicationStub {
    }


    private void initSophix() {
        // Stays "0.0.0" if the package lookup throws. The exception is ignored.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            Log.d(tag, appVersion);
        } catch (Exception e) {
        }

        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData(null, null, null)
                .setEnableDebug(debugEnabled && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .setEnableFullLog()
                .setPatchLoadStatusStub((int mode, int code, String info, int handlePatchVersion) -> dispatchPatchLoadStatus(mode, code, info, handlePatchVersion))
                .initialize();
    }

    /**
     * Called for each status that Sophix reports. It reads the static field at call time and does
     * not buffer events.
     */
    private static void dispatchPatchLoadStatus(int mode, int code, String info, int handlePatchVersion) {
        if (patchListener != null) {
            patchListener.onLoad(mode, code, info, handlePatchVersion);
        }
    }
}
