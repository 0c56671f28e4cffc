/*
 * Bundles one store query response: the matched products as the home module's HomeData.Product
 * type, a list of BBDesign entries, the tag set, paging info and a list of text lines. Every field
 * is a plain reference with a getter and setter and no checks, and an unset list stays null.
 */
package com.dormetix.baobao.store.model.entity;

import com.dormetix.baobao.home.model.entity.HomeData;

import java.util.List;

public class BBQueryResult
{
    private List<HomeData.Product> resultList;

    private List<BBDesign> design;

    /**
     * The tags come back in the same BBProductTag shape of id and name.
     */
    private List<BBProductTag> tagSetList;

    private BBPagerInfo pageInfo;

    private List<String> proInfoList;

    public List<HomeData.Product> getResultList() {
        return resultList;
    }

    public void setResultList(List<HomeData.Product> resultList) {
        this.resultList = resultList;
    }

    public List<BBDesign> getDesign()
    {
        return design;
    }

    public void setDesign(List<BBDesign> design)
    {
        this.design = design;
    }

    public List<BBProductTag> getTagSetList()
    {
        return tagSetList;
    }

    public void setTagSetList(List<BBProductTag> tagSetList)
    {
        this.tagSetList = tagSetList;
    }

    public BBPagerInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(BBPagerInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<String> getProInfoList() {
        return proInfoList;
    }

    public void setProInfoList(List<String> proInfoList) {
        this.proInfoList = proInfoList;
    }

}
