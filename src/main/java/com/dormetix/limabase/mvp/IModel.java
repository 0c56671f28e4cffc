/*
 * Model contract. BasePresenter.onDestroy calls onDestroy on its model before dropping it.
 */
package com.dormetix.limabase.mvp;

public interface IModel {
    void onDestroy();
}
