/*
 * Pairs the two roles of one screen: the model emits a response that wraps a list of
 * TabServiceBean, and the view receives such a list to show.
 */
package com.dormetix.baobao.tabservice.contract;

import com.dormetix.baobao.tabservice.model.entity.TabServiceBean;
import com.dormetix.baobao.utiles.BBResponse;
import com.dormetix.limabase.mvp.IModel;
import com.dormetix.limabase.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface TabServiceContract {
    interface View2 extends BaseView {

        void showTabServices(List<TabServiceBean> tabServiceBeans);
    }

    interface Model extends IModel {

        Observable<BBResponse<List<TabServiceBean>>> loadTabServices();
    }
}
