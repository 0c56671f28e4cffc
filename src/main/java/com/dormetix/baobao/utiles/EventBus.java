package com.dormetix.baobao.utiles;

/**
 * Process-wide bus; posted objects reach only subscribers present at that moment.
 */
public class EventBus {
    private final io.a.j.d_2<Object> subject;

    private EventBus() {
        subject = io.a.j.b_2.a().b();
    }

    public static EventBus getInstance() {
        return SingletonHolder.instance;
    }

    public void post(Object object) {
        subject.b(object);
    }

    public <T> io.a.l<T> observe(Class<T> type) {
        // Subscribers get only events that are instances of type.
        return subject.ofType(type);
    }

    public <T> io.a.l<T> observeWithLifecycle(Class<T> type, com.trello.rxlifecycle2.b_2 lifecycle) {
        // Lifecycle is applied before filtering, so the subscription ends with the given
        // lifecycle.
        return subject.compose(lifecycle).ofType(type);
    }

    private static class SingletonHolder {
        private static final EventBus instance = new EventBus();
    }
}
