// Stand-in for versionchecklib v2 (AlexLiuSheng): asks in a dialog (unless silent), then downloads the APK with okhttp into the given folder.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;

public class DownloadBuilder {
    private static final String CHANNEL = "version_check";
    private final OkHttpClient client;
    private final UIData uiData;
    private String downloadAPKPath;
    private boolean forceRedownload;
    private boolean showNotification = true;
    private boolean silentDownload;
    private Integer newestVersionCode;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();

    public DownloadBuilder(OkHttpClient client, UIData uiData) {
        this.client = client;
        this.uiData = uiData;
    }

    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    // The stand-in never shows a downloading dialog; progress goes to the notification only.
    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setSilentDownload(boolean silentDownload) {
        this.silentDownload = silentDownload;
        return this;
    }

    public DownloadBuilder setNewestVersionCode(Integer newestVersionCode) {
        this.newestVersionCode = newestVersionCode;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public void executeMission(Context context) {
        if (silentDownload) {
            download(context);
        } else {
            new AlertDialog.Builder(context).setTitle(uiData.title).setMessage(uiData.content)
                    .setPositiveButton(android.R.string.ok, (d, w) -> download(context))
                    .setNegativeButton(android.R.string.cancel, null).show();
        }
    }

    private void download(Context context) {
        File apk = new File(downloadAPKPath, context.getPackageName() + ".apk");
        if (!forceRedownload && apk.exists() && newestVersionCode != null) {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
            if (info != null && info.versionCode >= newestVersionCode) return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (showNotification) {
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
            }
            manager.notify(CHANNEL.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(notificationBuilder.icon != 0 ? notificationBuilder.icon : context.getApplicationInfo().icon)
                    .setTicker(notificationBuilder.ticker).setContentTitle(notificationBuilder.contentTitle)
                    .setContentText(notificationBuilder.contentText).setSilent(!notificationBuilder.ringtone)
                    .setProgress(0, 0, true).build());
        }
        client.newCall(new Request.Builder().url(uiData.downloadUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                manager.cancel(CHANNEL.hashCode());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Once the APK is written nothing more happens here, whereas the library goes
                    // on to open the system installer for the downloaded file.
                    if (response.isSuccessful()) {
                        apk.getParentFile().mkdirs();
                        try (okio.BufferedSink sink = Okio.buffer(Okio.sink(apk))) {
                            sink.writeAll(response.body().source());
                        }
                    }
                } finally {
                    response.close();
                    manager.cancel(CHANNEL.hashCode());
                }
            }
        });
    }
}
