/*
 * Static setters that write the model's package-private fields. UserRegisterModelFactory calls
 * them right after construction to complete the model.
 */
package com.dormetix.baobao.userregister.model;

import android.app.Application;

import com.account.api.service.UserService;
import com.google.gson.Gson;

public final class UserRegisterModelInjector {
    /**
     * Assigns the reference directly, with no null check; a null argument leaves the field null.
     */
    public static void injectApplication(UserRegisterModel instance, Application application) {
        instance.application = application;
    }

    public static void injectServiceManager(UserRegisterModel instance, UserService serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectGson(UserRegisterModel instance, Gson gson) {
        instance.gson = gson;
    }
}
