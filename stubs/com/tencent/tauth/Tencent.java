// Stand-in for the QQ share SDK: shares only when the QQ app is installed, and then records the
// share parameters in SHARES instead of handing them to QQ.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static final List<Bundle> SHARES = Collections.synchronizedList(new ArrayList<>());

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static boolean isSupportShareToQQ(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Bundle share = new Bundle(params);
        share.putString("appId", appId);
        SHARES.add(share);
        if (listener != null) {
            listener.onComplete(share);
        }
    }
}
