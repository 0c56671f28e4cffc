/*
 * Base fragment for presenter screens built on BaseFragment<P>. Like BaseImmersionFragment, it
 * forwards lifecycle, hidden, configuration and visibility changes to the SimpleImmersionProxy in
 * immersionDelegate, and it reports page start and end to MobclickAgent. Its BaseFragment hooks
 * are all empty, so a subclass must override initView to get a view at all.
 */
package com.dormetix.baobao.basic;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.dormetix.baobao.R;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.mvp.Presenter;
import com.umeng.analytics.MobclickAgent;

public class BaseMVPFragment<P extends Presenter> extends com.dormetix.limabase.base.BaseFragment<P> implements SimpleImmersionOwner {
  private SimpleImmersionProxy immersionDelegate = new SimpleImmersionProxy(this);
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Unlike BaseImmersionFragment, nothing else is started here after the delegate receives the
    // saved state.
    immersionDelegate.onActivityCreated(savedInstanceState);
  }
  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(getClass().getSimpleName());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getSimpleName());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    immersionDelegate.onDestroy();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    immersionDelegate.onHiddenChanged(hidden);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    immersionDelegate.onConfigurationChanged(newConfig);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    immersionDelegate.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * Behaves the same as in BaseImmersionFragment: a null fragment or an id of 0 or below changes
   * nothing.
   */
  public void initImmersionBar(Fragment fragment, int id) {
    if (null == fragment || id <= 0) {
      return;
    }
    ImmersionBar.with(fragment)
       .statusBarView(id)
       .statusBarDarkFont(true, (float) 0.2)
       .navigationBarColor(R.color.navBarcolor)
       .init();
  }
  /**
   * immersionBarEnabled() is declared by SimpleImmersionOwner and returns true for every instance of this class.
   */
  @Override
  public boolean immersionBarEnabled() {
    return true;
  }
  /**
   * Returning null leaves the fragment without a view unless a subclass overrides this.
   */
  @Override
  public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return null;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

  }

  @Override
  public void initImmersionBar() {

  }

  @Override
  public void setupFragmentComponent(@NonNull AppComponent appComponent) {

  }
}
