/*
 * View side of MVP. Only showMessage must be implemented; the others default to doing nothing.
 */
package com.dormetix.limabase.mvp;

import androidx.annotation.NonNull;

public interface BaseView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    default void killMyself() {
    }
}
