/*
 * Declares the store data operations: a product query and a tag query, each returned as an
 * observable of wrapped responses, an in-memory grouping of company lists by initial, and a
 * setting update that returns nothing.
 */
package com.dormetix.baobao.store.model;

import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.store.model.entity.BBCompanyInfo;
import com.dormetix.baobao.store.model.entity.BBQueryParam;
import com.dormetix.baobao.store.model.entity.BBQueryResult;
import com.dormetix.baobao.store.model.entity.BBTagInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface StoreModel {
    Map<String, List<BBCompanyInfo.Company>> groupCompanies(List<BBCompanyInfo> infoList);

    Observable<BaseResponse<BBTagInfo>> queryTagInfo(BBQueryParam queryParam);
    Observable<BaseResponse<BBQueryResult>> queryCompanies(BBQueryParam queryParam);

    void updateAgencySetting(boolean visible, String agencyId);
}
