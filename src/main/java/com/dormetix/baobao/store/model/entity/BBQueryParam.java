/*
 * Carries the filters and paging values for a store product query: a name text, category ids and
 * name, a page id, an agency id, a sort mode, tag names, an insuranceCompany list, an orgTag key
 * and two text flags. Fields are set and read through plain accessors with no checks, and toString
 * prints every field for logging.
 */
package com.dormetix.baobao.store.model.entity;

import java.util.List;

public class BBQueryParam
{
    private String spuName;
    private String parentOrgCategoryId;
    private String orgCategoryId;
    private String orgCategoryName;
    private String pageId;
    private String agencyId;
    /**
     * Sort mode is kept as free text; the class does not limit it to any set of values.
     */
    private String sortModel;
    /**
     * The multi-valued filters are lists, and null and empty are each stored as given; toString
     * prints a null list as the text null.
     */
    private List<String> tagNameList;
    private List<String> insuranceCompany;
    private String orgTagKey;
    /**
     * These two flags are Strings, not booleans, so any value a caller stores is kept and must be
     * compared as text.
     */
    private String isNewTarget;
    private String isShowCommission;


    /**
     * Primitive ints default to 0 until setPage and setLimit are called, so an unset query reports
     * page 0 and limit 0.
     */
    private int page;
    private int limit;

    public String getIsShowCommission() {
        return isShowCommission;
    }

    public void setIsShowCommission(String isShowCommission) {
        this.isShowCommission = isShowCommission;
    }

    public String getOrgTagKey() {
        return orgTagKey;
    }

    public void setOrgTagKey(String orgTagKey) {
        this.orgTagKey = orgTagKey;
    }

    public String getIsNewTarget() {
        return isNewTarget;
    }

    public void setIsNewTarget(String isNewTarget) {
        this.isNewTarget = isNewTarget;
    }

    public List<String> getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(List<String> insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getSortModel() {
        return sortModel;
    }

    public void setSortModel(String sortModel) {
        this.sortModel = sortModel;
    }

    public String getSpuName() {
        return spuName;
    }

    public String getParentOrgCategoryId()
    {
        return parentOrgCategoryId;
    }

    public String getOrgCategoryId()
    {
        return orgCategoryId;
    }

    public String getPageId()
    {
        return pageId;
    }

    public String getAgencyId()
    {
        return agencyId;
    }

    public List<String> getTagNameList()
    {
        return tagNameList;
    }

    public void setSpuName(String spuName)
    {
        this.spuName = spuName;
    }

    public void setParentOrgCategoryId(String parentOrgCategoryId)
    {
        this.parentOrgCategoryId = parentOrgCategoryId;
    }

    public void setOrgCategoryId(String orgCategoryId)
    {
        this.orgCategoryId = orgCategoryId;
    }

    public void setPageId(String pageId)
    {
        this.pageId = pageId;
    }

    public void setAgencyId(String agencyId)
    {
        this.agencyId = agencyId;
    }

    public void setTagNameList(List<String> tagNameList)
    {
        this.tagNameList = tagNameList;
    }

    public String getOrgCategoryName()
    {
        return orgCategoryName;
    }

    public void setOrgCategoryName(String orgCategoryName)
    {
        this.orgCategoryName = orgCategoryName;
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public int getLimit()
    {
        return limit;
    }

    public void setLimit(int limit)
    {
        this.limit = limit;
    }

    @Override
    public String toString() {
        // Builds one line with each String field in single quotes and the lists and ints unquoted;
        // for example, spuName null and page 2 print spuName='null' and page=2.
        return "BBQueryParam{" +
                "spuName='" + spuName + '\'' +
                ", parentOrgCategoryId='" + parentOrgCategoryId + '\'' +
                ", orgCategoryId='" + orgCategoryId + '\'' +
                ", orgCategoryName='" + orgCategoryName + '\'' +
                ", pageId='" + pageId + '\'' +
                ", agencyId='" + agencyId + '\'' +
                ", tagNameList=" + tagNameList +
                ", insuranceCompany=" + insuranceCompany +
                ", sortModel='" + sortModel + '\'' +
                ", orgTagKey='" + orgTagKey + '\'' +
                ", isNewTarget='" + isNewTarget + '\'' +
                ", isShowCommission='" + isShowCommission + '\'' +
                ", page=" + page +
                ", limit=" + limit +
                '}';
    }
}
