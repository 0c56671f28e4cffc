package com.dormetix.baobao.homepager.di;

import com.dormetix.baobao.homepager.contract.ModuleHomeContract.HomeFragmentModule;
import com.dormetix.baobao.homepager.fragment.ModuleHomeFragment;
import com.dormetix.limabase.di.component.AppComponent;

/**
 * Injection entry point for the home fragment, built from an app component plus the fragment
 * module.
 */
public interface HomeComponent {

    void inject(ModuleHomeFragment fragment);

    interface Builder {
        HomeComponent build(); // method for building the component

        Builder homeModule(HomeFragmentModule presenterModule); // method for binding the view (will be bound to the presenter)

        Builder appComponent(AppComponent appComponent); // method for adding component dependencies
    }
}
