/*
 * Declares the presenter actions for the search screen: keyword search, search history, hot search
 * tags, opening a product page and releasing subscriptions.
 */
package com.dormetix.baobao.search.contract;

import android.content.Context;

import com.dormetix.baobao.home.model.entity.HomeData;

public interface SearchPresenter {
    public void performSearch(String keyword);
    void saveHistory(String keyword);
    void clearHistory();
    void showHistory();
    void openProductDetail(Context context, HomeData.Product item);
    void loadHotSearch();
    void dispose();
}
