package com.dormetix.limabase.base.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.integration.cache.Cache;

/**
 * A fragment whose hooks the framework drives: setupFragmentComponent once the fragment is
 * created, initView once its activity is created.
 */
public interface IFragment {
    @NonNull
    Cache<String, Object> getCache();

    boolean isEventBusEnabled();

    boolean useEventBus();

    void setupFragmentComponent(@NonNull AppComponent appComponent);

    @Nullable
    View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    void initView(@Nullable Bundle savedInstanceState);
}
