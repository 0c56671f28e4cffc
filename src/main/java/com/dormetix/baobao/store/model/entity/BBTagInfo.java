/*
 * Holds the store's filter options as two lists: category groups and company groups.
 */
package com.dormetix.baobao.store.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BBTagInfo {
    /**
     * Gson reads these fields from the JSON keys named in the annotations, so the Java field names
     * can change freely but the key strings must match the response.
     */
    @SerializedName("categoryPlanDtoList")
    private List<BBCategoryInfo> categoryList;

    @SerializedName("tagsDtoList")
    private List<BBCompanyInfo> companyInfoList;

    public List<BBCategoryInfo> getCategoryList() {
        return categoryList;
    }

    public List<BBCompanyInfo> getCompanyInfoList() {
        return companyInfoList;
    }

    public void setCategoryList(List<BBCategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCompanyInfoList(List<BBCompanyInfo> companyInfoList) {
        this.companyInfoList = companyInfoList;
    }
}
