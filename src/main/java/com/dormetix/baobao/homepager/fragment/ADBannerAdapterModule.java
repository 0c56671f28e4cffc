/*
 * Returns a newly constructed ADBannerAdapter on every call, for ADBannerAdapterFactory.
 */
package com.dormetix.baobao.homepager.fragment;

public abstract class ADBannerAdapterModule {
    static ADBannerAdapter provideAdBannerAdapter(){
        return new ADBannerAdapter();
    }
}
