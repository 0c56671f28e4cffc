package com.dormetix.baobao.utiles;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.q;

import java.io.File;

/**
 * Lazy singleton with double-checked locking; the first caller's Context is the one kept.
 */
public class DownloadManager {
    /**
     * Not volatile, so double-checked locking here relies on the platform memory model.
     */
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
        q.a(ctx);
        documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        q.a(ctx);
    }

    /**
     * Each call replaces the shared listener, so only the latest callback stays referenced here.
     */
    public void download(@NonNull String taskUrl, final Context ctx, final DownloadCallback callback) {
        listener = new DownloadCallbackAdapter(callback);
        // The file name keeps the URL's leading "/", so it joins onto dcimDir as one path segment.
        File file = new File(dcimDir, CommonUtils.getFileName(taskUrl));
        String dirPath = file.getAbsolutePath();
        q.a().a(taskUrl).a(dirPath).a(listener).
                c();
    }

    /**
     * Must get the same url as download so the broadcast names the same DCIM file.
     */
    public void scanFile(Context ctx, String url) {
        try {
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(dcimDir, CommonUtils.getFileName(url)))));
        } catch (Exception ex) {
        }
    }

    public void pauseAll() {
        q.a().b();
    }

    public interface DownloadCallback {
        void onCompleted(a_2 task);

        void onPending(a_2 task, int soFarBytes, int totalBytes);

        void onError(a_2 task, Throwable e);

        void onPaused(a_2 task);

        void onProgress(a_2 task, int soFarBytes, int totalBytes);

        void onConnected(a_2 task, int soFarBytes, int totalBytes);
    }
}
