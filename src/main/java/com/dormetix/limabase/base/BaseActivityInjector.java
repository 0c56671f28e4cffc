/*
 * Two helpers that each write the presenter into BaseActivity's protected field;
 * DaggerVideoSearchComponent calls injectPresenter.
 */
package com.dormetix.limabase.base;

import com.dormetix.limabase.mvp.Presenter;

public final class BaseActivityInjector {
    private BaseActivityInjector() {
    }

    public static <P extends Presenter> void injectPresenter(BaseActivity<P> activity, P presenter) {
        activity.presenter = presenter;
    }

    public static <P extends Presenter> void setPresenter(BaseActivity<P> activity, P presenter) {
        activity.presenter = presenter;
    }
}
