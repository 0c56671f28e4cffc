/*
 * Runs a presenter-backed fragment through its lifecycle. The presenter arrives in onCreate
 * through the injector helpers. The view comes from the subclass's initView. The presenter is
 * destroyed and dropped in onDestroy. The lifecycle subject is final so that every caller shares
 * one stream.
 */
package com.dormetix.limabase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.integration.lifecycle.FragmentLifecycleable;
import com.dormetix.limabase.mvp.Presenter;
import com.dormetix.limabase.utils.DensityUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * onCreate runs the component hooks (which inject the presenter), onCreateView returns initView,
 * onActivityCreated runs initStatusBar and the init hooks. Subclasses use different names for the
 * same hooks, so each is called.
 */
public abstract class BaseFragment<P extends Presenter> extends Fragment implements FragmentLifecycleable {
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Set by BaseFragmentInjector during the component hooks. It stays null when nothing is
     * injected.
     */
    @Nullable
    protected P presenter;

    public abstract View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    public void inject(@NonNull AppComponent appComponent) {
    }

    public void initStatusBar() {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext needs the fragment to be attached, which the fragment lifecycle provides
        // before onCreate.
        AppComponent appComponent = DensityUtils.getAppComponent(requireContext());
        setupFragmentComponent(appComponent);
        inject(appComponent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view already exists here, so these hooks may use it; they run in the order status
        // bar, data, then onActivityCreated2.
        initStatusBar();
        initData(savedInstanceState);
        onActivityCreated2(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike BaseActivity, this class binds no views, so onDestroy only destroys and clears
        // the presenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
    }

    @NonNull
    @Override
    public final Subject<FragmentEvent> lifecycleSubject() {
        return lifecycleSubject;
    }
}
