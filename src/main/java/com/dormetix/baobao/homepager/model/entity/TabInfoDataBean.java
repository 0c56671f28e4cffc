package com.dormetix.baobao.homepager.model.entity;

import java.io.Serializable;

/**
 * A product category tab of the home page. hotProduct and showPlatformPush are set by the app
 * after parsing; Serializable so a tab can travel as a fragment argument.
 */
public class TabInfoDataBean implements Serializable {
    private String categoryId;
    private String categoryName;
    private String moduleId;
    private String moduleSort;
    private int isSpecial;
    private Boolean hotProduct;
    private Boolean showPlatformPush;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleSort() {
        return moduleSort;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public Boolean getHotProduct() {
        return hotProduct;
    }

    public void setHotProduct(boolean hotProduct) {
        this.hotProduct = hotProduct;
    }

    public Boolean getShowPlatformPush() {
        return showPlatformPush;
    }

    public void setShowPlatformPush(boolean showPlatformPush) {
        this.showPlatformPush = showPlatformPush;
    }
}
