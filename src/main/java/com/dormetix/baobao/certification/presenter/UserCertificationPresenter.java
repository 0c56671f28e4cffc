/*
 * Drives the certification flow. certify() submits the name and ID number; when the status is OK,
 * it starts polling the result endpoint. Polling repeats every 1.2 s until the result is "Y" or
 * "N", or until 20 responses have arrived. It then ends with an error whose message picks the view
 * callback: "check success" leads to showCheckSuccess, and "check failed" to showCheckFailed.
 * pollCount and checkResult are shared between the poll handlers and are reset before each poll
 * run and again after it ends.
 */
package com.dormetix.baobao.certification.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.dormetix.baobao.certification.contract.CertificationContract;
import com.dormetix.baobao.certification.model.entity.IdentyResultBean;
import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.mvp.BasePresenter;
import com.dormetix.limabase.utils.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class UserCertificationPresenter extends BasePresenter<CertificationContract.CertificationModel,
        CertificationContract.CertificationView> {
    RxErrorHandler errorHandler;
    Application application;
    ImageLoader imageLoader;
    ActivityStack appManager;

    /**
     * With the 1,200 ms delay between polls, 20 requests means 19 waits, about 22.8 s plus request
     * time before giving up.
     */
    private static int MAX_POLL_COUNT = 20; // 轮询次数
    private int pollCount = 0;
    /**
     * -1 means pending, 1 means "Y" and 2 means "N"; any other result text leaves the value
     * unchanged.
     */
    private int checkResult = -1; // 查询结果

    public UserCertificationPresenter(CertificationContract.CertificationModel model, CertificationContract.CertificationView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void certify(String name, String idNo) {
        // 显示加载
        rootView.showLoading();
        model.submitCertification(name, idNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程更新ui
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(basicResponse -> handleCertifyResponse(basicResponse),
                        throwable -> handleCertifyError(throwable));
    }

    private void handleCertifyResponse(BasicResponse basicResponse) throws Exception {
        rootView.hideLoading();
        // A non-numeric status makes parseInt throw inside onNext; RxJava then routes that
        // exception to handleCertifyError.
        if (ResultStatus.isOk(Integer.parseInt(basicResponse.getStatus()))) {
            // 提交成功，继续查询结果
            pollCount = 0;
            checkResult = -1;
            pollIdentyResult();
        } else {
            rootView.showMessage(basicResponse.getMessage());
        }
    }

    private void handleCertifyError(Throwable throwable) throws Exception {
        rootView.hideLoading();
        rootView.showMessage(throwable.getLocalizedMessage());
    }

    public void pollIdentyResult() {
        // 显示加载
        rootView.showLoading();
        model.getIdentyResult()
                .doOnNext(identyResultBean -> handlePollResult(identyResultBean))
                .repeatWhen(completions -> completions.flatMap(completion -> delayPoll(completion)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(identyResultBean -> { },
                        throwable -> handlePollError(throwable));
    }

    // 结果已定或次数用完时以错误结束轮询，否则延时后再查
    private ObservableSource delayPoll(Object completion) throws Exception {
        // The result is checked before the count, so a "Y" on the 20th poll still reports success.
        if (checkResult == 1) {
            return Observable.error(new Throwable("check success"));
        } else if (checkResult == 2) {
            return Observable.error(new Throwable("check failed"));
        }
        if (pollCount >= MAX_POLL_COUNT) {
            return Observable.error(new Throwable("check failed"));
        }
        // delay runs on RxJava's computation scheduler by default; the emitted value only triggers
        // the next resubscription.
        return Observable.just(completion)
                .delay(1_200, TimeUnit.MILLISECONDS);
    }

    private void handlePollResult(IdentyResultBean identyResultBean) throws Exception {
        // Every response counts toward the limit, including those whose result is empty or
        // unrecognized.
        pollCount++;
        String result = identyResultBean.getResult();
        if (!TextUtils.isEmpty(result)) {
            if (result.equals("Y")) {
                checkResult = 1;
            } else if (result.equals("N")) {
                checkResult = 2;
            }
        }
    }

    private void handlePollError(Throwable throwable) throws Exception {
        rootView.hideLoading();
        // Resetting here lets a direct call to pollIdentyResult start clean, without going through
        // certify.
        pollCount = 0;
        checkResult = -1;
        // Errors with a null or empty message only hide the loader. Others, such as network
        // failures, fall through to showMessage.
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            if (throwable.getMessage().equals("check success")) {
                rootView.showCheckSuccess();
            } else if (throwable.getMessage().equals("check failed")) {
                rootView.showCheckFailed();
            } else {
                rootView.showMessage(throwable.getLocalizedMessage());
            }
        }
    }
}
