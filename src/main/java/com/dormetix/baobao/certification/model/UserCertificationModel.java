/*
 * Implements the certification model on top of Retrofit services obtained from RepositoryManager.
 * Submitting wraps the name and ID number in a CertificationInfo and posts it. Fetching the result
 * issues a GET already subscribed on the io scheduler. onDestroy drops the Application and Gson
 * references after the base class cleanup.
 */
package com.dormetix.baobao.certification.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.certification.contract.CertificationContract;
import com.dormetix.baobao.certification.model.api.CertificationApi;
import com.dormetix.baobao.certification.model.entity.IdentyResultBean;
import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.baobao.userlogin.model.entity.CertificationInfo;
import com.dormetix.limabase.integration.RepositoryManager;
import com.dormetix.limabase.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class UserCertificationModel extends BaseModel implements CertificationContract.CertificationModel {

    Application application;
    Gson gson;

    public UserCertificationModel(RepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BasicResponse> submitCertification(String name, String idNo) {
        // No scheduler is applied on this path; UserCertificationPresenter.certify adds
        // subscribeOn(io) itself.
        return requestCertification(name, idNo);
    }

    @Override
    public Observable<IdentyResultBean> getIdentyResult() {
        // Runs the request on the Schedulers.io() scheduler; callers still choose their own
        // observeOn thread.
        return repositoryManager.obtainRetrofitService(CertificationApi.class).getIdentyResult()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Public and usable on its own. The returned Observable has no subscribeOn, so the caller's
     * chain decides the thread the request runs on.
     */
    public Observable<BasicResponse> requestCertification(String name, String idNo) {
        CertificationInfo info = new CertificationInfo();
        info.setName(name);
        info.setIdNo(idNo);
        // Retrofit defers the HTTP call until subscription, so building the Observable here sends
        // nothing yet.
        return repositoryManager.obtainRetrofitService(CertificationApi.class).checkIdentity(info);
    }
}
