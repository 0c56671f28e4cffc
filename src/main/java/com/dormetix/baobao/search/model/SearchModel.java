/*
 * Data operations behind search: a keyword search that reports through a SearchView callback, a
 * hot search tag request returned as an Observable, and a stored keyword history.
 */
package com.dormetix.baobao.search.model;

import com.dormetix.baobao.search.contract.SearchView;
import com.dormetix.baobao.search.model.entity.BBHotSearchTag;
import com.dormetix.baobao.utiles.BBListResponse;

import io.reactivex.Observable;

import java.util.List;

public interface SearchModel {

    void search(String keyword, SearchView callback);
    Observable<BBListResponse<BBHotSearchTag>> getHotSearch();
    void addHistory(String keyword);
    void clearHistory();

    List<String> getHistory();

}
