/*
 * Broadcasts posted objects to subscribers filtered by class, through one serialized
 * PublishSubject created lazily on the first getInstance call. Subscribers receive only objects
 * posted after they subscribe; observeWithLifecycle ends the stream when the given lifecycle event
 * fires.
 */
package com.dormetix.baobao.utiles;

public class EventBus {
    private final io.reactivex.subjects.Subject<Object> subject;

    private EventBus() {
        subject = io.reactivex.subjects.PublishSubject.create().toSerialized();
    }

    public static EventBus getInstance() {
        return SingletonHolder.instance;
    }

    public void post(Object object) {
        subject.onNext(object);
    }

    public <T> io.reactivex.Observable<T> observe(Class<T> type) {
        return subject.ofType(type);
    }

    public <T> io.reactivex.Observable<T> observeWithLifecycle(Class<T> type, com.trello.rxlifecycle3.LifecycleTransformer lifecycle) {
        return subject.compose(lifecycle).ofType(type);
    }

    private static class SingletonHolder {
        private static final EventBus instance = new EventBus();
    }
}
