/*
 * Field setters used by ModelFactory after construction; each writes one field of the model
 * directly, with no null check.
 */
package com.dormetix.baobao.homepager.fragment;

import android.app.Application;

import com.google.gson.Gson;

public final class ModelInjector {


    public static void injectGson(HomeActiveAdFragmentModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(HomeActiveAdFragmentModel instance, Application application) {
        instance.application = application;
    }
}
