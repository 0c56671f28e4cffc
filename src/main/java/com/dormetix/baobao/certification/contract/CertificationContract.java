/*
 * Defines the identity-certification contract: the model submits a name and ID number and fetches
 * the verification result as RxJava Observables, and the view receives a success or a failure
 * callback.
 */
package com.dormetix.baobao.certification.contract;

import com.dormetix.baobao.certification.model.entity.IdentyResultBean;
import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.limabase.mvp.BaseView;
import com.dormetix.limabase.mvp.IModel;

import io.reactivex.Observable;

/**
 * @description 契约类
 */

public interface CertificationContract {

    interface CertificationModel extends IModel {
        Observable<BasicResponse> submitCertification(String name, String idNo);

        Observable<IdentyResultBean> getIdentyResult();
    }

    interface CertificationView extends BaseView {

        // 认证成功
        void showCheckSuccess();

        // 认证失败
        void showCheckFailed();
    }
}
