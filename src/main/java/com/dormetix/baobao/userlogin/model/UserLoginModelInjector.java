/*
 * Static setters that write the package-private fields of `UserLoginModel`; they work only because
 * both classes share this package. They are meant to run right after construction, as the factory
 * does.
 */
package com.dormetix.baobao.userlogin.model;

import android.app.Application;

import com.account.api.service.UserService;
import com.google.gson.Gson;

public final class UserLoginModelInjector {

    /**
     * 注入Gson
     */
    public static void injectGson(UserLoginModel o, Gson gson) {
        o.gson = gson;
    }

    /**
     * 注入Application
     */
    public static void injectApplication(UserLoginModel o, Application application) {
        o.application = application;
    }

    /**
     * 注入 Api
     */
    public static void injectApi(UserLoginModel o, UserService userService) {
        o.api = userService;
    }
}
