/*
 * Declares the store screen presenter: loading and paging product queries filtered by company,
 * category, tag and sort, opening detail pages, changing agency visibility, and tracking
 * subscriptions so that dispose can cancel them together.
 */
package com.dormetix.baobao.store.presenter;

import android.content.Context;

import com.dormetix.baobao.home.model.entity.HomeData;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface StorePresenter {
    void addDisposable(Disposable disposable);

    void loadData(List<String> companies);
    void loadPage(List<String> companies, String parentCategoryId, String orgCategoryName, String tag, String sort, int page);

    void search(List<String> companies, String parentCategoryId, String orgCategoryName, String tag, String sort);

    void updateAgencySetting(boolean visible);

    void openWhoHasSeenMe(Context context);

    void openProductDetail(Context context, HomeData.Product product);

    void showDetailWeb(Context context, String url);

    void dispose();
}
