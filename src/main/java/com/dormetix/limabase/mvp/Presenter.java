/*
 * Presenter contract with a single teardown call, which BasePresenter implements.
 */
package com.dormetix.limabase.mvp;

public interface Presenter {
    void onDestroy();
}
