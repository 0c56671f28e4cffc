/*
 * Creates the header and tab-pager widgets for the home page, and every call returns a new object.
 */
package com.dormetix.baobao.homepager.module;

import com.dormetix.baobao.homepager.widget.tab.HeaderWidget;
import com.dormetix.baobao.homepager.widget.tab.TabPagerController;

public abstract class HomeWidgetModule {

    public static HeaderWidget provideHeaderWidget() {
        return new HeaderWidget();
    }

    public static TabPagerController provideFooterWidget() {
        return new TabPagerController();
    }

}
