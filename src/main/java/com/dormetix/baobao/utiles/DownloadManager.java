/*
 * Wraps FileDownloader to save files from URLs into the public DCIM folder and report progress
 * through DownloadCallback. One instance is created on the first getInstance call, using that
 * call's context to set up FileDownloader; later contexts are ignored. download and scanFile
 * derive the same target path from a URL, so scanning after completion points the media scanner at
 * the downloaded file.
 */
package com.dormetix.baobao.utiles;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class DownloadManager {
    private static  DownloadManager instance;
    private File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    private DownloadCallbackAdapter listener;
    private File documentsDir;

    public static DownloadManager getInstance(Context ctx) {
        if (null == instance) {
            synchronized (DownloadManager.class) {
                if (null == instance) {
                    instance = new DownloadManager(ctx);
                }
            }
        }
        return instance;
    }

    DownloadManager(Context ctx) {
        FileDownloader.setup(ctx);
        documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        FileDownloader.setup(ctx);
    }

    public void download(@NonNull String taskUrl, final Context ctx, final DownloadCallback callback) {
        // Each call replaces the stored listener, but earlier tasks keep the adapter they were
        // started with.
        listener = new DownloadCallbackAdapter(callback);
        // The target is dcimDir plus the URL's last segment from its final '/', e.g. '.../p/a.jpg'
        // saves as a.jpg there; query strings stay in the name.
        File file = new File(dcimDir, CommonUtils.getFileName(taskUrl));
        String dirPath = file.getAbsolutePath();
        FileDownloader.getImpl().create(taskUrl).setPath(dirPath).setListener(listener).
                start();
    }

    public void scanFile(Context ctx, String url) {
        try {
            // Asks the media scanner to index the file so it shows in galleries; errors are
            // ignored.
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(dcimDir, CommonUtils.getFileName(url)))));
        } catch (Exception ex) {
        }
    }

    public void pauseAll() {
        FileDownloader.getImpl().pauseAll();
    }

    public interface DownloadCallback {
        void onCompleted(BaseDownloadTask task);

        void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void onError(BaseDownloadTask task, Throwable e);

        void onPaused(BaseDownloadTask task);

        void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void onConnected(BaseDownloadTask task, int soFarBytes, int totalBytes);
    }
}
