/*
 * Activities implementing this receive each ActivityEvent that LifecycleDispatcher publishes,
 * through the subject they return.
 */
package com.dormetix.limabase.integration.lifecycle;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.subjects.Subject;

public interface ActivityLifecycleable extends RxLifecycleProvider {
    @NonNull
    Subject<ActivityEvent> provideLifecycleSubject();
}
