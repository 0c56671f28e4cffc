/*
 * Describes the registration injector: a builder takes the app-level component and the screen's
 * view, and the built component fills an activity's fields.
 */
package com.dormetix.baobao.userregister.di;

import com.dormetix.baobao.userregister.contract.UserRegisterContract;
import com.dormetix.baobao.userregister.ui.activity.UserRegisterActivity;
import com.dormetix.limabase.di.component.AppComponent;

public interface UserRegisterComponent {
    void inject(UserRegisterActivity activity);

    /**
     * The setters return the builder so calls can be chained before build().
     */
    interface UserRegisterComponentBuilder {
        UserRegisterComponentBuilder appComponent(AppComponent appComponent);

        UserRegisterComponentBuilder view(UserRegisterContract.View2 view);

        UserRegisterComponent build();
    }
}
