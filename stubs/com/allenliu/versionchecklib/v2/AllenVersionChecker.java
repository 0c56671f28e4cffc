// Stand-in for versionchecklib v2 (AlexLiuSheng): starts and cancels APK download missions.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

import okhttp3.OkHttpClient;

public class AllenVersionChecker {
    private static final AllenVersionChecker instance = new AllenVersionChecker();
    private final OkHttpClient client = new OkHttpClient();

    public static AllenVersionChecker getInstance() {
        return instance;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(client, uiData);
    }

    public void cancelAllMission() {
        client.dispatcher().cancelAll();
    }
}
