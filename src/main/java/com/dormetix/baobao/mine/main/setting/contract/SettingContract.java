package com.dormetix.baobao.mine.main.setting.contract;

import com.dormetix.limabase.mvp.BaseView;
import com.dormetix.limabase.mvp.IModel;

/**
 * Model is implemented by the settings model and View2 by the settings screen.
 */
public interface SettingContract {
    interface Model extends IModel {

    }

    interface View2 extends BaseView {

    }
}
