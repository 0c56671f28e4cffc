/*
 * Callback through which a search reports either its product list or a failure status.
 */
package com.dormetix.baobao.search.contract;

import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.utiles.ResultStatus;

import java.util.List;

public interface SearchView {

    void showResults(List<HomeData.Product> results);
    void showError(ResultStatus status);

}
