/*
 * Fragments implementing this receive each FragmentEvent that LifecycleDispatcher publishes,
 * pushed into the returned subject.
 */
package com.dormetix.limabase.integration.lifecycle;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.subjects.Subject;

public interface FragmentLifecycleable extends RxLifecycleProvider {
    @NonNull
    Subject<FragmentEvent> lifecycleSubject();
}
