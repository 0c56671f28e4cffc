/*
 * Writes the given HeaderWidget into the fragment's bannerAdapter field and the TabPagerController
 * into its tabAdapter field, with no null checks.
 */
package com.dormetix.baobao.homepager.fragment;

import com.dormetix.baobao.homepager.widget.tab.HeaderWidget;
import com.dormetix.baobao.homepager.widget.tab.TabPagerController;

public final class ModuleHomeFragmentInjector {
    public static void injectHeaderWidget(ModuleHomeFragment fragment, HeaderWidget bannerWidget){
        fragment.bannerAdapter = bannerWidget;
    }

    public static void injectBannerWidget(ModuleHomeFragment fragment, TabPagerController tabPagerController){
        fragment.tabAdapter = tabPagerController;
    }
}
