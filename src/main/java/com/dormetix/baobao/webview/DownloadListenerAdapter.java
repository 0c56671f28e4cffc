/*
 * Adapts FileDownloadListener to PdfDownloader.DownloadCallback. Each overridden hook forwards its
 * arguments to exactly one callback method, and this file fixes which hook maps to which. The
 * progress hook also logs the bytes received, converted to megabytes.
 */
package com.dormetix.baobao.webview;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.tencent.mm.opensdk.utils.Log;

// Forwards download events to a PdfDownloader.DownloadCallback.
public class DownloadListenerAdapter extends FileDownloadListener {

    /**
     * Must be non-null; otherwise the first forwarded event throws.
     */
    PdfDownloader.DownloadCallback callback;

    public DownloadListenerAdapter(PdfDownloader.DownloadCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    protected void a(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        callback.onPending(task, soFarBytes, totalBytes);
    }

    @Override
    protected void b(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        callback.onProgress(task, soFarBytes, totalBytes);
        // Converts bytes to megabytes with two decimals; for example, 3145728 bytes / 1024 / 1024
        // gives "sofar3.00".
        Log.d("kali", "task" + task.u() + String.format("sofar%.2f", (float) soFarBytes / 1024 / 1024));
    }

    @Override
    protected void a(BaseDownloadTask task) {
        callback.onCompleted(task);
    }

    @Override
    protected void c(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        callback.onConnected(task, soFarBytes, totalBytes);
    }

    @Override
    protected void a(BaseDownloadTask task, Throwable e) {
        callback.onError(task, e);
    }

    /**
     * The single-argument b forwards to onPaused.
     */
    @Override
    protected void b(BaseDownloadTask task) {
        callback.onPaused(task);
    }
}
