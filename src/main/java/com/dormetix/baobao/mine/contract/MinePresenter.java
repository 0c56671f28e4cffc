/*
 * Operations a screen calls on its presenter: start the user-info, version and refresh loads, open
 * a web page, request storage permission, and track and release Rx subscriptions.
 */
package com.dormetix.baobao.mine.contract;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.Disposable;

public interface MinePresenter {
    void loadUserInfo();

    void openWebPage(Context context, String title, String url);

    void loadVersion();

    void requestStoragePermission(FragmentActivity activity);

    void addDisposable(Disposable disposable);

    void dispose();

    void refresh();
}
