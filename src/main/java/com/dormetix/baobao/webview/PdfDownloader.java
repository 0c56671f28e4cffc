/*
 * Downloads a URL into the public Documents folder, as one lazily created shared instance. The
 * file name comes from MediaSaveUtils using the URL and title. Each download gets a new
 * DownloadListenerAdapter, so progress and results reach the DownloadCallback given to that call.
 */
package com.dormetix.baobao.webview;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.dormetix.baobao.utiles.MediaSaveUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class PdfDownloader {

    private File dcimDir;
    private File documentsDir;
    private static PdfDownloader instance = null;

    /**
     * Replaced on every download; a task already started keeps the adapter object it was given.
     */
    private DownloadListenerAdapter listener;

    public interface DownloadCallback {

        void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void onCompleted(BaseDownloadTask task);

        void onError(BaseDownloadTask task, Throwable e);

        void onPaused(BaseDownloadTask task);

        void onConnected(BaseDownloadTask task, int soFarBytes, int totalBytes);
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating one. The context passed on later calls is ignored.
     */
    public static PdfDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (PdfDownloader.class) {
                if (instance == null) {
                    instance = new PdfDownloader(context);
                }
            }
        }
        return instance;
    }

    /**
     * The directories are resolved once, here, and reused for every download.
     */
    PdfDownloader(Context context) {
        dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        FileDownloader.setup(context);
        documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        FileDownloader.setup(context);
    }

    public void download(@NonNull String url, String fileName, DownloadCallback callback) {
        listener = new DownloadListenerAdapter(callback);
        // The target path matches the one PdfViewerPresenter.checkFileExists builds, so existence
        // checks see the downloaded file.
        String path = new File(documentsDir, MediaSaveUtils.getFileNameWithSuffix(url, fileName)).getAbsolutePath();
        // Configures the task with the url, the target path and this call's listener.
        FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setListener(listener)
                .start();
    }
}
