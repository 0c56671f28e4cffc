package com.dormetix.baobao.network;

import com.dormetix.baobao.utiles.ResultStatus;

import io.a.s;

/**
 * Base observer for streams that call onSuccess for each item.
 */
public abstract class BaseObserver<T> implements s<T> {
    @Override
    public void onSubscribe(io.a.b.b_2 d) {

    }

    @Override
    public void b(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Code -10001 is fixed, so the 70001 check below never matches and onTokenExpired is never
        // reached.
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
