/*
 * An Observable that, on subscription, registers the subclass's listener and then emits the
 * current value at once; skipInitialValue returns an Observable that registers the same listener
 * but emits only later changes.
 */
package com.jakewharton.rxbinding2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 初始值可观察
 */
public abstract class InitialValueObservable<T> extends Observable<T> {
    @Override protected final void subscribeActual(Observer<? super T> observer) {
        // 订阅监听者
        subscribeListener(observer);
        // 将初始值放入Observable发射的序列中
        observer.onNext(getInitialValue());
    }

    // 保护的监听器订阅
    protected abstract void subscribeListener(Observer<? super T> observer);

    /**
     * Read once per subscription, right after the listener is registered.
     */
    protected abstract T getInitialValue();

    public final Observable<T> skipInitialValue() {
        return new SkipInitialValueObservable();
    }

    private final class SkipInitialValueObservable extends Observable<T> {
        @Override protected void subscribeActual(Observer<? super T> observer) {
            // 直接订阅监听者，没有放入初始值
            subscribeListener(observer);
        }
    }
}
