/*
 * Base for dialog fragments that hold an optional presenter, keep the attached Context, and expose
 * a lazily built extras cache and a FragmentEvent subject. The presenter is written from outside
 * through DialogPresenterInjector and is told onDestroy and cleared when the fragment is
 * destroyed; the context lives only between onAttach and onDetach.
 */
package com.dormetix.baobao.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dormetix.limabase.base.delegate.IFragment;
import com.dormetix.limabase.integration.cache.Cache;
import com.dormetix.limabase.integration.cache.CacheType;
import com.dormetix.limabase.integration.lifecycle.FragmentLifecycleable;
import com.dormetix.limabase.mvp.Presenter;
import com.dormetix.limabase.utils.DensityUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public abstract class BaseDialogFragment<P extends Presenter> extends DialogFragment
        implements IFragment, FragmentLifecycleable {
    /**
     * Simple name of the runtime subclass, not of this base class.
     */
    protected final String tag = this.getClass().getSimpleName();
    /**
     * A BehaviorSubject hands each new subscriber the most recent FragmentEvent it holds.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    @Nullable
    protected P presenter;
    protected Context context;
    private Cache<String, Object> cache;


    @NonNull
    @Override
    public synchronized Cache<String, Object> getCache() {
        if (cache == null) {
            cache = DensityUtils.getAppComponent(getActivity())
                    .cacheFactory()
                    .build(CacheType.EXTRAS);
        }
        return cache;
    }

    @NonNull
    @Override
    public final Subject<FragmentEvent> lifecycleSubject() {
        return lifecycleSubject;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.presenter != null) {
            this.presenter.onDestroy();
        }
        this.presenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment does not keep the old Context.
        this.context = null;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
