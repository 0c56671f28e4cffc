/*
 * Assigns a presenter to BaseActivity's protected field, the same as
 * BaseActivityInjector.injectPresenter.
 */
package com.dormetix.limabase.base;

import com.dormetix.limabase.mvp.Presenter;

public final class MvpInjector {
    private MvpInjector() {
    }

    public static <P extends Presenter> void injectPresenter(BaseActivity<P> activity, P presenter) {
        activity.presenter = presenter;
    }
}
