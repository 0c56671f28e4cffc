/*
 * Lists the callbacks a store screen must handle: query results and further results, tag and
 * company filters, errors, and switching between loading and content. Companies arrive as lists
 * keyed by a String.
 */
package com.dormetix.baobao.store.ui;

import com.dormetix.baobao.store.model.entity.BBCompanyInfo;
import com.dormetix.baobao.store.model.entity.BBQueryResult;
import com.dormetix.baobao.store.model.entity.BBTagInfo;
import com.dormetix.baobao.utiles.ResultStatus;

import java.util.List;
import java.util.Map;

public interface StoreView
{
    void showQueryResult(BBQueryResult rst);

    void showTags(BBTagInfo tagInfo);

    void showError(ResultStatus resultStatus);

    void showCompanies(Map<String, List<BBCompanyInfo.Company>> companyInfo);

    void showMoreResults(BBQueryResult rst);

    void hideLoading();

    void showLoading();

    void showContent();
}
