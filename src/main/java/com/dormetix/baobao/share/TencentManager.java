/*
 * Holds one lazily created Tencent SDK object for the app. It is built from the stored app id and
 * the application context on the first getInstance call, and ShareManager reaches it through
 * getTencent.
 */
package com.dormetix.baobao.share;

import com.dormetix.baobao.MainApplication;
import com.tencent.tauth.Tencent;

public class TencentManager {
    private static TencentManager instance;
    private final String appId = "YOUR_QQ_APP_ID";
    private Tencent tencent;

    private TencentManager() {
        initTencent();
    }

    public static TencentManager getInstance() {
        if (instance == null) {
            synchronized (TencentManager.class) {
                if (instance == null) {
                    instance = new TencentManager();
                }
            }
        }

        return instance;
    }

    private void initTencent() {
        tencent = Tencent.createInstance(appId, MainApplication.getContext());
    }

    public Tencent getTencent() {
        return tencent;
    }
}
