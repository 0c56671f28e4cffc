/*
 * Presenter that sits between a MineView and a MineModelImpl built for that same view. Load calls
 * go to the model with this object as the callback, and results come back through the callback
 * methods, which forward them to the view and end its pull-to-refresh. Version results are posted
 * to the main looper before they reach the view. It also opens web pages, runs the
 * storage-permission flow before an update check, and holds Rx disposables until dispose()
 * releases them along with any pending update check.
 */
package com.dormetix.baobao.mine.contract.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.dormetix.baobao.AppConstants;
import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.mine.contract.MineContract;
import com.dormetix.baobao.mine.contract.MinePresenter;
import com.dormetix.baobao.mine.main.MineView;
import com.dormetix.baobao.mine.model.MineModel;
import com.dormetix.baobao.mine.model.entity.UpdateVersionBean;
import com.dormetix.baobao.mine.model.presenter.MineModelImpl;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.baobao.utiles.UpdateHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class MinePresenterImpl implements MineContract.UserInfoCallback, MineContract.VersionCallback, MinePresenter {
    private MineModel model;
    private MineView view;
    /**
     * Main-thread handler, so onVersionLoaded touches the view on the UI thread whichever thread
     * the model calls back on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<Disposable> disposables = new ArrayList<>();
    /**
     * Stays false until the first request is made, so the first call without the permission asks
     * the system rather than showing the settings dialog.
     */
    private boolean storagePermissionRequested;

    public MinePresenterImpl(MineView view) {
        model = new MineModelImpl(view);
        this.view = view;
    }

    @Override
    public void loadUserInfo() {
        model.requestUserInfo(this);
    }

    @Override
    public void openWebPage(Context context, String title, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        context.startActivity(intent);
    }

    @Override
    public void loadVersion() {
        model.checkVersion(this);
    }


    @Override
    public void requestStoragePermission(FragmentActivity activity) {
        if (CommonUtils.checkPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            // With write permission granted, the update check runs at once; without it, this call
            // starts no check.
            UpdateHelper.getInstance().checkUpdate(activity, 2);
        } else {
            // Once the system no longer shows the request (denied with "don't ask again"), the user
            // is sent to settings instead of being asked again.
            if (storagePermissionRequested && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                CommonUtils.showAlertDialog(activity,"通知","请您去设置开启写入权限");
            } else {
                storagePermissionRequested = true;
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        AppConstants.permissionRequestCode);
            }
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Duplicates are skipped, so the list holds each subscription only once.
        if (!disposables.contains(disposable)) {
            disposables.add(disposable);
        }
    }

    @Override
    public void dispose() {
        for (Disposable disposable : disposables) {
            // Skips subscriptions that have already ended or were disposed elsewhere.
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        UpdateHelper.getInstance().cancelUpdateCheck();
    }

    @Override
    public void refresh() {
        model.loadWallet();
    }

    @Override
    public void onUserInfoError(ResultStatus status) {
        // The error status is not shown; only the refresh indicator is stopped, so the pull
        // gesture completes even on failure.
        view.finishRefresh();
    }

    @Override
    public void onUserInfoLoaded(HlbUserInfo info) {
        // Data goes to the view first, then the refresh indicator is stopped.
        view.onUserInfoLoaded(info);
        view.finishRefresh();
    }

    @Override
    public void onVersionLoaded(final UpdateVersionBean version) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.onVersionLoaded(version);
            }
        });
    }
}
