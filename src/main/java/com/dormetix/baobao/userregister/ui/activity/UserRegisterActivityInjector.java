/*
 * Stores the given Analytics object in the activity's preferences field, so code outside the
 * activity can supply it.
 */
package com.dormetix.baobao.userregister.ui.activity;

import com.dormetix.baobao.utiles.Analytics;

public final class UserRegisterActivityInjector {

    public static void injectPresenter(UserRegisterActivity target, Analytics presenter) {
        target.preferences = presenter;
    }
}
