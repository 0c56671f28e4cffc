/*
 * Runs one-shot delays and per-second countdowns with RxJava, delivering callbacks on the Android
 * main thread. startTimer adds each subscription to the shared disposables container and removes
 * it when the timer ends, so disposeAll cancels only pending timers. The countdown methods are not
 * tracked there. They stop when the bound activity or fragment reaches DESTROY, through
 * bindLifecycle or the fragment's own binding.
 */
package com.dormetix.baobao.utiles;

import androidx.annotation.NonNull;

import com.dormetix.limabase.integration.lifecycle.ActivityLifecycleable;
import com.dormetix.limabase.integration.lifecycle.FragmentLifecycleable;
import com.dormetix.limabase.mvp.BaseView;
import com.dormetix.limabase.utils.Preconditions;
import com.dormetix.limabase.utils.RxLifecycleUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxCountdownUtils {

    /**
     * One shared container for every timer, so disposeAll cancels all pending timers.
     */
    static CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Fires once: after delay milliseconds, doNext receives 0 on the main thread and the timer
     * completes. A negative delay is treated as zero.
     */
    public static void startTimer(long delay, final TimerListener listener) {

        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The disposable is kept so that completion removes exactly this timer
                        // from the shared container.
                        disposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Long o) {
                        if (listener != null) {
                            listener.doNext(o);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Ending a timer removes only that timer from disposables.
                        disposables.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        disposables.remove(disposable);
                    }
                });

    }


    /**
     * 倒计时 count 秒，每秒回调剩余秒数，随 view 销毁而结束
     */
    public static void startCountdown(final long count, BaseView view, final CountdownListener listener) {

        // Emits 0..count, the first at once and then one per second, and onTick gets count minus
        // the index. So count 3 ticks 3, 2, 1, 0 over three seconds before onComplete. The
        // lifecycle binding ends the stream by completing it, so onComplete also fires when the
        // view is destroyed early. Errors reach the empty handler and are dropped.
        Observable.intervalRange(0, count + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(bindLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (listener != null) {
                        listener.onStart();
                    }
                })
                .doOnNext(aLong -> {
                    if (listener != null) {
                        listener.onTick(count - aLong);
                    }
                })
                .doOnComplete(() -> {
                    if (listener != null) {
                        listener.onComplete();
                    }
                })
                .subscribe(aLong -> {
                }, throwable -> {
                });
    }

    public static void startCountdownWithFragment(final long count, RxFragment fragment, final CountdownListener listener) {

        // Same tick sequence as startCountdown, but bound directly to the fragment's DESTROY
        // event.
        Observable.intervalRange(0, count + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (listener != null) {
                        listener.onStart();
                    }
                })
                .doOnNext(aLong -> {
                    if (listener != null) {
                        listener.onTick(count - aLong);
                    }
                })
                .doOnComplete(() -> {
                    if (listener != null) {
                        listener.onComplete();
                    }
                })
                .subscribe();
    }


    /**
     * Picks the DESTROY event that matches the view's kind. A null view fails the precondition
     * check, and a view of neither lifecycle kind yields null.
     */
    public static <T> LifecycleTransformer<T> bindLifecycle(BaseView view) {
        Preconditions.checkNotNull(view, "view == null");
        if (view instanceof ActivityLifecycleable) {
            return RxLifecycleUtils.bindUntilEvent(view, ActivityEvent.DESTROY);
        } else if (view instanceof FragmentLifecycleable) {
            return RxLifecycleUtils.bindUntilEvent(view, FragmentEvent.DESTROY);
        }
        return null;
    }


    /**
     * 释放所有
     */

    public static void disposeAll() {
        // clear disposes every tracked timer and empties the container, which stays usable for
        // later timers.
        disposables.clear();
    }

    public interface TimerListener {
        void doNext(long aLong);
    }

    public interface CountdownListener {

        void onStart();

        void onTick(long aLong);

        void onComplete();
    }
}
