/*
 * Declares the login-screen injector: inject fills a UserLoginActivity, and ComponentBuilder
 * collects a LoginView and an AppComponent before build.
 */
package com.dormetix.baobao.userlogin.di;

import com.dormetix.baobao.userlogin.contract.LoginContract;
import com.dormetix.baobao.userlogin.ui.activity.UserLoginActivity;
import com.dormetix.limabase.di.component.AppComponent;

public interface UserLoginComponent {

    void inject(UserLoginActivity activity);

    interface ComponentBuilder {
        ComponentBuilder view(LoginContract.LoginView view);

        ComponentBuilder appComponent(AppComponent component);

        UserLoginComponent build();
    }

}
