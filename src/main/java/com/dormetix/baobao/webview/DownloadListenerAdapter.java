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
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        callback.onPending(task, soFarBytes, totalBytes);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        callback.onProgress(task, soFarBytes, totalBytes);
        // Converts bytes to megabytes with two decimals; for example, 3145728 bytes / 1024 / 1024
        // gives "sofar3.00".
        Log.d("kali", "task" + task.getSpeed() + String.format("sofar%.2f", (float) soFarBytes / 1024 / 1024));
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        callback.onCompleted(task);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        callback.onPaused(task);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        callback.onError(task, e);
    }

    /**
     * The warn hook forwards to onPaused.
     */
    @Override
    protected void warn(BaseDownloadTask task) {
        callback.onPaused(task);
    }
}
