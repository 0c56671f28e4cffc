/*
 * Declares the injector for TabServiceFragment and a builder that must receive both the view and
 * the AppComponent before build returns the component.
 */
package com.dormetix.baobao.tabservice.di;

import com.dormetix.baobao.tabservice.contract.TabServiceContract;
import com.dormetix.baobao.tabservice.ui.fragment.TabServiceFragment;
import com.dormetix.limabase.di.component.AppComponent;

public interface TabServiceComponent {

    void inject(TabServiceFragment fragment);

    interface Builder {

        TabServiceComponent build();

        Builder view(TabServiceContract.View2 view);

        Builder appComponent(AppComponent appComponent);
    }
}
