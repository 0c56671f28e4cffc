/*
 * Sets the protected presenter of a BaseDialogFragment from outside the class; this compiles
 * because both classes share a package.
 */
package com.dormetix.baobao.dialog;

import com.dormetix.limabase.mvp.Presenter;

public final class DialogPresenterInjector<P extends Presenter> {

    public static <P extends Presenter> void setPresenter(BaseDialogFragment<P> dialogFragment, P presenter) {
        dialogFragment.presenter = presenter;
    }

}
