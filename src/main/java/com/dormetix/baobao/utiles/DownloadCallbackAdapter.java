/*
 * Adapts FileDownloader's listener callbacks to a DownloadManager.DownloadCallback, forwarding
 * each event to the one callback given at construction.
 */
package com.dormetix.baobao.utiles;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownloadCallbackAdapter extends com.liulishuo.filedownloader.FileDownloadListener {
    DownloadManager.DownloadCallback callback;

    public DownloadCallbackAdapter(DownloadManager.DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        callback.onPending(task, soFarBytes, totalBytes);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        callback.onProgress(task, soFarBytes, totalBytes);
        // Logs speed and bytes so far in MB: 5242880 bytes becomes 5242880 / 1024 / 1024 = 5.00.
        Logger.logInfo("kali", "task" + task.getSpeed() + String.format("sofar%.2f", (float) soFarBytes / 1024 / 1024));
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        callback.onCompleted(task);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // The byte counts are dropped because onPaused takes only the task.
        callback.onPaused(task);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        callback.onError(task, e);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        // A warn event is reported as a pause, so callers cannot tell it apart from paused.
        callback.onPaused(task);
    }
}
