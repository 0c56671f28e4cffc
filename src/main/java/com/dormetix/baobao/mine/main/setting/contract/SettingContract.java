package com.dormetix.baobao.mine.main.setting.contract;

import com.dormetix.limabase.mvp.BaseView;
import com.dormetix.limabase.mvp.IModel;

/**
 * View2 extends IModel and Model extends BaseView, so the model class implements View2 and the
 * presenter takes View2 as its view type and Model as its model type; swapping the names breaks
 * both.
 */
public interface SettingContract {
    interface View2 extends IModel {

    }

    interface Model  extends BaseView {

    }
}
