/*
 * Asks the server for the latest Android version and compares the reported version and the minimum
 * version with the fixed number 3154. Depending on the result it shows a blocking update dialog,
 * starts a background APK download, or shows a toast that the app is current when type is 2.
 * checkUpdate must run first, because the request, download and notification code read the weak
 * activity reference it sets. The dialog path keeps the URL and version in fields so
 * downloadPendingUpdate can start the download later. Confirming the dialog checks storage write
 * permission before downloading into a fixed external storage folder, with a notification.
 */
package com.dormetix.baobao.utiles;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.allenliu.versionchecklib.v2.builder.UIData;
import com.dormetix.baobao.AppConstants;
import com.dormetix.baobao.R;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.dialog.UpdateDialoge;
import com.dormetix.baobao.mine.model.entity.UpdateVersionBean;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.limabase.utils.DensityUtils;

import java.lang.ref.WeakReference;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public final class UpdateHelper {

    /**
     * Shared instance; activityRef, updateDialog and the pending fields are overwritten by each
     * new check or dialog.
     */
    private static final UpdateHelper instance = new UpdateHelper();
    private String tag = "UpdateHelper";
    private Activity activity = null;
    private WeakReference<Activity> activityRef;
    private String versionKey = "androidVersion";
    private String urlKey = "androidUrl";
    private String emptyText = "";
    private UpdateDialoge updateDialog;
    /**
     * Set by showUpdateDialog together with pendingVersionCode and read by downloadPendingUpdate.
     */
    private String pendingUrl;
    private int pendingVersionCode;

    private UpdateHelper() {
    }

    public static UpdateHelper getInstance() {
        return instance;
    }

    /**
     * type 2 skips the wifi-only setting and enables the up-to-date toast; other values get
     * neither.
     */
    public void checkUpdate(Activity activity, int type) {
        this.activityRef = new WeakReference<>(activity);
        requestVersionInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleVersionResponse(activity, type, response),
                        error -> handleVersionError(error));
    }

    private void handleVersionResponse(Activity activity, int type, BaseResponse<UpdateVersionBean> response) throws Exception {
        // Version strings go through parseVersionCode, so a missing or non-numeric value becomes 0
        // and falls into the else branch below.
        int versionNo = parseVersionCode(response.getData().getVersionManagerNo());
        int minVersionNo = parseVersionCode(response.getData().getLeastVersionManagerNo());
        String fileUrl = response.getData().getDownloadUrl();
        // E.g. version 3160 with minimum 3160 shows the dialog. Version 3160 with minimum 3100,
        // type 1 and wifi-only on downloads only when the device is on wifi. With an empty
        // download URL nothing happens.
        if (versionNo > 3154) {
            if (!TextUtils.isEmpty(fileUrl)) {
                boolean wifiOnly = UserInfoManager.getInstance().isWifiSettingEnabled();
                if (minVersionNo > 3154) {
                    showUpdateDialog(activity, fileUrl, versionNo);
                } else if (type == 2 || !wifiOnly || isOnWifi(activity)) {
                    promptDownload(fileUrl, versionNo, response.getData());
                }
            }
        } else {
            // The toast needs all three conditions; e.g. version 3154 with minimum 3154 shows
            // nothing, because 3154 is not below 3154.
            if (minVersionNo < 3154 && activityRef.get() != null && type == 2) {
                ToastHelper.getInstance(activityRef.get()).showLongToast("已经是最新版本, 不需要更新!");
            }
        }
    }

    private void handleVersionError(Throwable error) throws Exception {
        if (activityRef.get() != null) {
            ToastHelper.getInstance(activityRef.get()).showShortToast(error.getLocalizedMessage());
        }
    }

    private io.reactivex.Observable<BaseResponse<UpdateVersionBean>> requestVersionInfo() {
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.devHost);
        return DensityUtils.obtainAppComponent(activityRef.get()).repositoryManager()
                .obtainRetrofitService(ApiService.class).getVersionInfo("ANDROID");
    }

    /**
     * Forwards straight to downloadApk with no prompt of its own.
     */
    private void promptDownload(String url, int versionNo, UpdateVersionBean response) {
        downloadApk(url, versionNo, response);
    }

    private boolean isOnWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as not on wifi.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Any parse failure, including null or blank text, yields 0.
     */
    private int parseVersionCode(String text) {
        int code = 0;
        try {
            code = Integer.parseInt(text);
        } catch (Exception e) {
        }
        return code;
    }

    private void downloadApk(String url, int versionNo, UpdateVersionBean response) {
        // Fixed folder under the external storage root, shared by all three download methods.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/com.hbkj.hlb/";
        // This path sets a title and content and is not marked silent, whereas startDownload and
        // downloadPendingUpdate set silent download and a custom notification.
        UIData uiData = UIData.create().setDownloadUrl(url).setTitle(response.getUpdateTitle())
                .setContent(CommonUtils.getStringById(activityRef.get(), R.string.mine_update_new));
        com.allenliu.versionchecklib.v2.builder.DownloadBuilder updateBuilder = com.allenliu.versionchecklib.v2.AllenVersionChecker.getInstance().downloadOnly(uiData);
        updateBuilder.setDownloadAPKPath(filePath);
        updateBuilder.setForceRedownload(false);
        updateBuilder.setShowDownloadingDialog(false);
        updateBuilder.setShowNotification(true);
        updateBuilder.setNewestVersionCode(Integer.valueOf(versionNo));
        updateBuilder.executeMission(activityRef.get());
    }

    /**
     * The dialog is dismissed even when no URL is pending; after that the download runs with the
     * same settings as startDownload, using the stored fields.
     */
    public void downloadPendingUpdate() {
        String filePath;
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }

        if (TextUtils.isEmpty(pendingUrl)) {
            return;
        }

        filePath = Environment.getExternalStorageDirectory().getPath() + "/com.hbkj.hlb/";
        UIData uiData = UIData.create().setDownloadUrl(pendingUrl);
        com.allenliu.versionchecklib.v2.builder.DownloadBuilder updateBuilder = com.allenliu.versionchecklib.v2.AllenVersionChecker.getInstance().downloadOnly(uiData);
        updateBuilder.setSilentDownload(true);
        updateBuilder.setDownloadAPKPath(filePath);
        updateBuilder.setForceRedownload(false);
        updateBuilder.setShowDownloadingDialog(false);
        updateBuilder.setShowNotification(true);
        updateBuilder.setNotificationBuilder(buildNotificationConfig());
        updateBuilder.setNewestVersionCode(Integer.valueOf(pendingVersionCode));
        updateBuilder.executeMission(activityRef.get());
    }

    /**
     * Rings, uses the launcher icon, shows the app name as ticker and title and a fixed
     * downloading text; the strings are resolved through activityRef.
     */
    private com.allenliu.versionchecklib.v2.builder.NotificationBuilder buildNotificationConfig() {
        com.allenliu.versionchecklib.v2.builder.NotificationBuilder notify = com.allenliu.versionchecklib.v2.builder.NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.ic_launcher)
                .setTicker(CommonUtils.getStringById(activityRef.get(), R.string.app_name))
                .setContentTitle(CommonUtils.getStringById(activityRef.get(), R.string.app_name))
                .setContentText("正在下载...");
        return notify;
    }

    /**
     * Stops every download mission the library has started; any exception it throws is ignored.
     */
    public void cancelUpdateCheck() {
        try {
            com.allenliu.versionchecklib.v2.AllenVersionChecker.getInstance().cancelAllMission();
        } catch (Exception e) {

        }
    }

    /**
     * Stores the URL and version before building the dialog, so downloadPendingUpdate can use them
     * later without arguments.
     */
    public void showUpdateDialog(Context context, String pendingUrl, int pendingVersionCode) {
        this.pendingUrl = pendingUrl;
        this.pendingVersionCode = pendingVersionCode;
        // The confirm callback uses the parameters captured here, not the fields, so a later
        // dialog changes the fields but not this callback.
        updateDialog = new UpdateDialoge(context, () -> ensureStoragePermission(context, pendingUrl, pendingVersionCode));
        if (updateDialog != null && !updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * The context must be an Activity for the permission request. Without the permission only the
     * request is made, with requestCodeA, and no download starts here.
     */
    private void ensureStoragePermission(Context context, String url, int versionCode) {
        if (CommonUtils.checkPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            startDownload(url, versionCode, false);
        } else {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppConstants.requestCodeA);
        }
    }

    /**
     * The only caller, ensureStoragePermission, always passes false, so the update dialog stays
     * open while downloading.
     */
    private void startDownload(String url, int versionCode, boolean forceDownload) {
        if (forceDownload && updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }

        String filePath = Environment.getExternalStorageDirectory().getPath() + "/com.hbkj.hlb/";
        UIData uiData = UIData.create().setDownloadUrl(url);
        com.allenliu.versionchecklib.v2.builder.DownloadBuilder updateBuilder = com.allenliu.versionchecklib.v2.AllenVersionChecker.getInstance().downloadOnly(uiData);
        updateBuilder.setSilentDownload(true);
        updateBuilder.setDownloadAPKPath(filePath);
        updateBuilder.setForceRedownload(false);
        updateBuilder.setShowDownloadingDialog(false);
        updateBuilder.setShowNotification(true);
        updateBuilder.setNotificationBuilder(buildNotificationConfig());
        updateBuilder.setNewestVersionCode(Integer.valueOf(versionCode));
        updateBuilder.executeMission(activityRef.get());
    }
}
