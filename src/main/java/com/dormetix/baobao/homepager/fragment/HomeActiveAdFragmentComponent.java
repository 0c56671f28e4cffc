/*
 * Component contract: the Builder needs both a view and an AppComponent before build(), and
 * inject() fills a HomeActiveAdFragmentFragment.
 */
package com.dormetix.baobao.homepager.fragment;

import com.dormetix.baobao.homepager.fragment.HomeActiveAdFragmentContract.View2;
import com.dormetix.limabase.di.component.AppComponent;

public interface HomeActiveAdFragmentComponent {
    void inject(HomeActiveAdFragmentFragment fragment);

    interface Builder {
        Builder setView(View2 view);
        Builder setAppComponent(AppComponent appComponent);
        HomeActiveAdFragmentComponent build();
    }
}
