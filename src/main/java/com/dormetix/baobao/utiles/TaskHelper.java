/*
 * Loads the user's task list from the server and shows one TaskDialog per task. It reports a READ
 * action when a dialog is shown and a JUMP action when its confirm button is pressed. Requests run
 * on the io scheduler, and results, dialogs and toasts are handled on the main thread.
 * startTaskCheck stores the activity in a weak reference that the request and report code read
 * later, so it must run before any report is sent. Confirmed tasks open their redirect link in
 * WebViewActivity, and the session token is appended only for https links on the app's own hosts.
 */
package com.dormetix.baobao.utiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.dialog.TaskDialog;
import com.dormetix.baobao.mine.model.entity.TaskBean;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.limabase.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public final class TaskHelper {

    /**
     * Eager singleton shared by all callers, so activityRef always holds whichever activity called
     * startTaskCheck last.
     */
    private static final TaskHelper instance = new TaskHelper();
    private String tag = "TaskDialogHelper";
    private Activity activity = null;
    /**
     * Weak so the helper does not keep a finished activity alive; get() can return null after
     * collection, which is why the error paths check it before toasting.
     */
    private WeakReference<Activity> activityRef;
    private String versionKey = "androidVersion";
    private String urlKey = "androidUrl";
    private String emptyText = "";

    private TaskHelper() {
    }

    public static TaskHelper getInstance() {
        return instance;
    }

    /**
     * The success lambda keeps a strong reference to the passed activity and uses it for the
     * dialogs, while the error path goes through the weak reference.
     */
    public void startTaskCheck(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        // requestTaskList reads activityRef, so the assignment above must come before this call.
        requestTaskList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleTaskList(activity, response),
                        error -> showTaskListError(error));
    }

    private void handleTaskList(Activity activity, BaseResponse<List<TaskBean>> response) throws Exception {
        // Dialogs appear only when ResultStatus accepts the error code and the list is non-null
        // and non-empty; a failing code or an empty list shows nothing and no toast.
        if (ResultStatus.isSuccess(response.getErrorCode())
                && response.getData() != null
                && response.getData().size() > 0) {
            // Every task gets its own dialog at once, in list order; three tasks give three
            // stacked dialogs and three READ reports.
            for (int i = 0; i < response.getData().size(); i++) {
                showTaskDialog(activity, response.getData().get(i));
            }
        }
    }

    private void showTaskListError(Throwable error) throws Exception {
        if (activityRef.get() != null) {
            ToastHelper.getInstance(activityRef.get()).showShortToast(error.getLocalizedMessage());
        }
    }

    private io.reactivex.Observable<BaseResponse<List<TaskBean>>> requestTaskList() {
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.devHost);
        return DensityUtils.obtainAppComponent(activityRef.get()).repositoryManager()
                .obtainRetrofitService(ApiService.class).getTaskList();
    }

    public void showTaskDialog(Context context, TaskBean bean) {
        // On confirm, the redirect link is opened only if it is non-empty, but JUMP is reported in
        // both cases.
        TaskDialog dialog = new TaskDialog(context, bean, new TaskDialog.OnConfirmListener() {
            @Override
            public void onAction() {
                if (!TextUtils.isEmpty(bean.getRedirectUrl())) {
                    openWebView(context, bean.getRedirectUrl(), bean.getTaskName());
                }
                reportTaskAction(bean, "JUMP");
            }
        });
        // READ is reported only when the dialog is not already showing, and it is sent before the
        // dialog is displayed.
        if (!dialog.isShowing()) {
            reportTaskAction(bean, "READ");
            dialog.show();
        }
    }

    /**
     * Fire-and-forget report; its outcome is shown to the user only as a toast on a failing result
     * code or a network error.
     */
    private void reportTaskAction(TaskBean bean, String action) {
        postTaskAction(bean.getTaskId(), action).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleReportResult(response),
                        error -> handleReportError(error));
    }

    private void handleReportResult(BaseResponse response) throws Exception {
        if (!ResultStatus.isSuccess(response.getErrorCode())) {
            ToastHelper.getInstance(activityRef.get()).showShortToast(response.getMessage());
        }
    }

    private void handleReportError(Throwable error) throws Exception {
        if (activityRef.get() != null) {
            ToastHelper.getInstance(activityRef.get()).showShortToast(error.getLocalizedMessage());
        }
    }

    private io.reactivex.Observable<BaseResponse> postTaskAction(String taskId, String action) {
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.devHost);
        return DensityUtils.obtainAppComponent(activityRef.get()).repositoryManager()
                .obtainRetrofitService(ApiService.class).markTaskReceived(taskId, action);
    }

    /**
     * Returns silently for a null context or an empty url, so nothing is launched.
     */
    public void openWebView(Context mContext, String url, String taskName) {
        if (mContext == null || TextUtils.isEmpty(url)) {
            return;
        }
        String finalUrl;
        if (!isAppHostUrl(url)) {
            finalUrl = url;
        } else if (url.contains("?")) {
            finalUrl = url + "&access_token=" + UserInfoManager.getInstance().getHlbToken();
        } else {
            finalUrl = url + "?access_token=" + UserInfoManager.getInstance().getHlbToken();
        }
        // The final URL travels as EXTRA_ORIGINATING_URI and the task name as EXTRA_TITLE; the
        // title is left out when empty.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        if (!TextUtils.isEmpty(finalUrl)) {
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, finalUrl);
        }
        if (!TextUtils.isEmpty(taskName)) {
            intent.putExtra(Intent.EXTRA_TITLE, taskName);
        }
        mContext.startActivity(intent);
    }

    /**
     * True only for an https URL with a host that matches one of the five configured hosts,
     * ignoring case. Empty configured hosts are skipped. A configured value that includes a port,
     * such as "h:8443", can match only through the full authority comparison.
     */
    private boolean isAppHostUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String authority = uri.getAuthority();
        if (host == null || !"https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String[] appHosts = {AppConfig.baseHost, AppConfig.userHost, AppConfig.applyHost,
                AppConfig.shareHost, AppConfig.devHost};
        for (String appHost : appHosts) {
            if (!TextUtils.isEmpty(appHost)
                    && (host.equalsIgnoreCase(appHost) || appHost.equalsIgnoreCase(authority))) {
                return true;
            }
        }
        return false;
    }
}
