/*
 * Gives every activity one lifecycle. onCreate gets the AppComponent through DensityUtils and lets
 * subclasses inject a presenter before any view exists. It then inflates and binds the layout.
 * onDestroy releases the bindings and then the presenter. The lifecycle subject is final so that
 * every caller sees the same stream.
 */
package com.dormetix.limabase.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.integration.lifecycle.ActivityLifecycleable;
import com.dormetix.limabase.mvp.Presenter;
import com.dormetix.limabase.utils.DensityUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * onCreate runs the component hooks (which inject the presenter), sets the layout from
 * getLayoutId when it is above 0 and binds the views, then runs the init hooks. Subclasses use
 * different names for the same hooks, so each is called.
 */
public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements ActivityLifecycleable {
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Set from outside by the injector helpers during the component hooks. It stays null for
     * activities that inject nothing and is cleared in onDestroy.
     */
    @Nullable
    protected P presenter;
    private Unbinder unbinder;

    public abstract int getLayoutId(@Nullable Bundle savedInstanceState);

    public void setupComponent(@NonNull AppComponent appComponent) {
    }

    public void injectComponent(@NonNull AppComponent appComponent) {
    }

    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void initViews(@Nullable Bundle savedInstanceState) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent appComponent = DensityUtils.getAppComponent(this);
        // All three hooks run before the layout exists, so a presenter injected here is ready for
        // the init hooks, but no views are bound during injection.
        setupComponent(appComponent);
        injectComponent(appComponent);
        setupActivityComponent(appComponent);
        int layoutId = getLayoutId(savedInstanceState);
        // A layout id of 0 or less skips both setContentView and ButterKnife, leaving unbinder
        // null.
        if (layoutId > 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null when no layout was set, hence the check.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = null;
        // The presenter is destroyed after the views are unbound. The field is then nulled so the
        // destroyed presenter is not reached again.
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
    }

    @NonNull
    @Override
    public final Subject<ActivityEvent> provideLifecycleSubject() {
        return lifecycleSubject;
    }
}
