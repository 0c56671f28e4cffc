/*
 * Callbacks a search presenter uses to send results, errors, loading state, history and hot-search
 * tags back to the screen; BBSearchActivity implements them.
 */
package com.dormetix.baobao.search.ui;

import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.search.model.entity.BBHotSearchTag;
import com.dormetix.baobao.utiles.ResultStatus;

import java.util.List;

public interface SearchResultView {
    void showSearchResults(List<HomeData.Product> products);

    void showError(ResultStatus error);

    void showLoading();

    void hideLoading();

    void showHistory(List<String> history);

    void showHotSearchTags(List<BBHotSearchTag> hotSearchTags);

    void showHotSearchFailed();
}
