/*
 * Declares the reset-password component: a Builder that needs an AppComponent and the screen's
 * view before build(), and inject, which gives a UserResetPdActivity its presenter.
 */
package com.dormetix.baobao.userrest.component;

import com.dormetix.baobao.userrest.contract.UserResetPdContract;
import com.dormetix.baobao.userrest.ui.activity.UserResetPdActivity;
import com.dormetix.limabase.di.component.AppComponent;

public interface UserResetPdComponent {

    void inject(UserResetPdActivity activity);

    interface Builder {

        UserResetPdComponent build();

        Builder appComponent(AppComponent appComponent);

        Builder viewModule(UserResetPdContract.View view);

    }
}
