/*
 * Handles downloading and opening PDFs kept in the public Documents folder. downloadPdf and
 * openPdf both request permissions first through PermissionHelper, building RxPermissions from the
 * view cast to FragmentActivity, so the view must be a FragmentActivity. The file is always
 * located as the Documents directory plus MediaSaveUtils.getFileNameWithSuffix(url, title), the
 * same rule PdfDownloader uses, so the existence checks and downloads refer to the same file.
 * PdfViewerPresenter_Factory injects the fields after construction.
 */
package com.dormetix.baobao.webview;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dormetix.baobao.utiles.MediaSaveUtils;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.mvp.BasePresenter;
import com.dormetix.limabase.utils.PermissionHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PdfViewerPresenter extends BasePresenter<PdfViewerContract.Model, PdfViewerContract.View2> {

    RxErrorHandler errorHandler;
    Application application;
    ImageLoader imageLoader;
    ActivityStack appManager;
    /**
     * Comes from PdfViewerModule, so it is the shared PdfDownloader instance.
     */
    PdfDownloader downloader;

    public PdfViewerPresenter(PdfViewerContract.Model model, PdfViewerContract.View2 rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void downloadPdf(String url, String fileName){
        // On grant, downloads only if the file is missing; both denial callbacks do nothing.
        PermissionHelper.requestPermission(new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Only download when the file is not in the Documents folder yet
                if(! isPdfDownloaded(url, fileName)) {
                    // Writes to the same Documents path that checkFileExists inspects, so a later
                    // isPdfDownloaded call finds the finished file.
                    downloader.download(url, fileName, new PdfDownloader.DownloadCallback() {
                        @Override
                        public void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtils.d("kali" + Thread.currentThread().getName());
                        }

                        @Override
                        public void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtils.d("kaliprogress" + Thread.currentThread().getName());
                        }

                        @Override
                        public void onCompleted(BaseDownloadTask task) {
                            // The view may already be detached, so the callback runs only while
                            // mRootView is non-null.
                            if(mRootView != null) {
                                mRootView.initImmersionBar();
                            }
                            LogUtils.d("kalicompleted" + Thread.currentThread().getName());

                        }

                        @Override
                        public void onError(BaseDownloadTask task, Throwable e) {
                            Log.d("kali", e.toString());
                            if (mRootView != null) {
                                mRootView.showMessage("文件下载失败");
                            }
                        }

                        @Override
                        public void onPaused(BaseDownloadTask task) {
                        }

                        @Override
                        public void onConnected(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }
                    });
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedList) {
            }

            @Override
            public void onPermissionDeniedForever(List<String> list) {
            }
        }, new RxPermissions((FragmentActivity) mRootView), errorHandler);
    }

    public boolean isPdfDownloaded(String url, String fileName){
        return checkFileExists(url, fileName);
    }

    /**
     * Builds the Documents path and returns true only when the file exists; an exception from
     * exists() leaves the flag false.
     */
    public boolean checkFileExists(@NonNull String mediaUrl, String pdfTitle) {
        boolean flag = false;
        File dir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

        String fileName = MediaSaveUtils.getFileNameWithSuffix(mediaUrl, pdfTitle);

        File file = new File(dir, fileName);
        try {
            if (file.exists()) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Returns the absolute path when the file exists; otherwise it returns a single-space string,
     * not null.
     */
    public String getPdfPath(@NonNull String mediaUrl, String pdfTitle) {
        File dir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

        String fileName = MediaSaveUtils.getFileNameWithSuffix(mediaUrl, pdfTitle);

        File file = new File(dir, fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else{
            return " ";
        }
    }

    /**
     * Needs the same permissions; when the file is not yet downloaded nothing happens, and when it
     * is, the view gets the original url rather than the local path.
     */
    public void openPdf(String url, String fileName) {
        PermissionHelper.requestPermission(new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                if(isPdfDownloaded(url, fileName)) {
                    mRootView.showPdf(url);
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedList) {
            }

            @Override
            public void onPermissionDeniedForever(List<String> list) {
            }
        }, new RxPermissions((FragmentActivity) mRootView), errorHandler);
    }
}
