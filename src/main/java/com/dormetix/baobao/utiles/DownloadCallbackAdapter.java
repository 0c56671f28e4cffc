package com.dormetix.baobao.utiles;

import com.liulishuo.filedownloader.a_2;

/**
 * Maps each downloader callback onto the matching DownloadCallback method.
 */
public class DownloadCallbackAdapter extends com.liulishuo.filedownloader.i {
    DownloadManager.DownloadCallback callback;

    public DownloadCallbackAdapter(DownloadManager.DownloadCallback callback) {
        // callback must not be null; every event calls it directly.
        this.callback = callback;
    }

    @Override
    protected void a(a_2 task, int soFarBytes, int totalBytes) {
        callback.onPending(task, soFarBytes, totalBytes);
    }

    @Override
    protected void b(a_2 task, int soFarBytes, int totalBytes) {
        callback.onProgress(task, soFarBytes, totalBytes);
        // E.g. 5242880 bytes logs as "sofar5.00".
        Logger.logInfo("kali", "task" + task.u() + String.format("sofar%.2f", (float) soFarBytes / 1024 / 1024));
    }

    @Override
    protected void a(a_2 task) {
        callback.onCompleted(task);
    }

    @Override
    protected void c(a_2 task, int soFarBytes, int totalBytes) {
        callback.onConnected(task, soFarBytes, totalBytes);
    }

    @Override
    protected void a(a_2 task, Throwable e) {
        callback.onError(task, e);
    }

    @Override
    protected void b(a_2 task) {
        callback.onPaused(task);
    }
}
