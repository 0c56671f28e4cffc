/*
 * Request body built only through setters; nothing here reads the fields back, so they are
 * consumed when the object is serialised.
 */
package com.dormetix.baobao.homepager.model.entity;

/**
 * Request body of a tab's product list: category, organisation, paging and filter flags.
 */
public class TabListParam {
    private String categoryId;
    private String orgId;
    private String isFilterProduct;
    private int limit;
    /**
     * page and limit stay 0 unless set.
     */
    private int page;
    private int isSpecial;
    /**
     * Boxed, so it stays null when unset, unlike the int fields, which default to 0.
     */
    private Boolean showPlatformPush;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setIsFilterProduct(String isFilterProduct) {
        this.isFilterProduct = isFilterProduct;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setShowPlatformPush(Boolean showPlatformPush) {
        this.showPlatformPush = showPlatformPush;
    }
}
