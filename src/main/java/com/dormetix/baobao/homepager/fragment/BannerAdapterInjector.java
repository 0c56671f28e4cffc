/*
 * Writes the given adapter straight into the fragment's bannerAdapter field, with no null check.
 */
package com.dormetix.baobao.homepager.fragment;

public final class BannerAdapterInjector {

    public static void injectBannerAdapter(HomeActiveAdFragmentFragment fragment,ADBannerAdapter bannerAdapter){
        fragment.bannerAdapter = bannerAdapter;
    }
}
