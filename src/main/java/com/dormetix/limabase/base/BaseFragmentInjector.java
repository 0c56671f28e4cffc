/*
 * Writes a presenter into BaseFragment's protected field from outside the class, through access
 * within the same package.
 */
package com.dormetix.limabase.base;

import com.dormetix.limabase.mvp.Presenter;

public final class BaseFragmentInjector {
    private BaseFragmentInjector() {
    }

    public static <P extends Presenter> void injectPresenter(BaseFragment<P> fragment, P presenter) {
        fragment.presenter = presenter;
    }
}
