/*
 * Sets the contract for the settings injector. Its builder takes the app component and the
 * activity as view, and inject gives the activity its presenter.
 */
package com.dormetix.baobao.mine.main.setting;

import com.dormetix.baobao.mine.main.setting.contract.SettingContract;
import com.dormetix.limabase.di.component.AppComponent;

public interface SettingComponent {

    void inject(SettingActivity instance);

    interface Builder {
        Builder setAppComponent(AppComponent appComponent);
        Builder setViewModule(SettingContract.View2 model);
        SettingComponent build();
    }
}
