package com.dormetix.baobao.store.model.entity;

/**
 * Paging of a store query: the total number of pages.
 */
public class BBPagerInfo {
    private int pages;

    public int getPages() {
        return pages;
    }
}
