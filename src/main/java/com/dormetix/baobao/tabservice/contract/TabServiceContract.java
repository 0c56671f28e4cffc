package com.dormetix.baobao.tabservice.contract;

import com.dormetix.baobao.tabservice.model.entity.TabServiceBean;
import com.dormetix.baobao.utiles.BBResponse;
import com.dormetix.limabase.mvp.BaseModel;
import com.dormetix.limabase.mvp.BaseView;

import io.a.l;

import java.util.List;

/**
 * MVP contract for the tab service screen: the view shows the list, the model fetches it.
 */
public interface TabServiceContract {
    interface View2 extends BaseView {

        void showTabServices(List<TabServiceBean> tabServiceBeans);
    }

    interface Model extends BaseModel {

        /**
         * Returns a reactive stream wrapping the server response with the list of services.
         */
        l<BBResponse<List<TabServiceBean>>> loadTabServices();
    }
}
