/*
 * Reduces an RxJava Observer to three hooks: each item goes to onSuccess, and an error becomes
 * ResultStatus code -10001 with the throwable's message, sent to onTokenExpired when its code
 * reads 70001, else to onFailure.
 */
package com.dormetix.baobao.network;

import com.dormetix.baobao.utiles.ResultStatus;

import io.reactivex.Observer;

public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        ResultStatus rs = ResultStatus.of(-10001, e.getMessage());
        if (rs.getCode() == 70001){
            onTokenExpired();
        }else{
            onFailure(rs);
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onTokenExpired();
    public abstract void onFailure(ResultStatus status);


    public abstract void onSuccess(T t);
}
