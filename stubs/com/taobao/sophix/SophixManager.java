// Stand-in for the Sophix hot-fix service: keeps the settings and answers every patch query with
// "no new patch" (nothing is downloaded or loaded).
package com.taobao.sophix;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public final class SophixManager {
    public static final int MODE_LOAD = 0;
    public static final int CODE_NO_NEW_PATCH = 6;

    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private PatchLoadStatusListener listener;
    private List<String> tags = new ArrayList<>();
    private boolean initialized;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * The three secrets are ignored here, while the Sophix service uses them to authenticate each
     * patch query.
     */
    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean debug) {
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        if (context == null) {
            throw new IllegalStateException("setContext must be called before initialize");
        }
        initialized = true;
    }

    public void setTags(List<String> tags) {
        this.tags = tags == null ? new ArrayList<>() : new ArrayList<>(tags);
    }

    public void queryAndLoadNewPatch() {
        if (initialized && listener != null) {
            listener.onLoad(MODE_LOAD, CODE_NO_NEW_PATCH,
                    "no new patch for version " + appVersion + " tags " + tags, 0);
        }
    }
}
