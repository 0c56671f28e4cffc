/*
 * Base for plain RxFragment screens. It forwards each lifecycle, hidden, configuration and
 * visibility change to the SimpleImmersionProxy in immersionDelegate, and it reports page start and end to
 * MobclickAgent under the class's simple name. It also keeps the attached Context. Subclasses put
 * their setup in initData, which runs in onActivityCreated right after the delegate has been given
 * the saved state.
 */
package com.dormetix.baobao.basic;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.dormetix.baobao.R;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseImmersionFragment extends RxFragment implements SimpleImmersionOwner {
  /**
   * Set in onAttach and cleared in onDetach, so it is null outside that window.
   */
  protected Context context;
  private SimpleImmersionProxy immersionDelegate = new SimpleImmersionProxy(this);
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    immersionDelegate.onActivityCreated(savedInstanceState);
    initData();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    context = null;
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

  public void initData() {
  }
  public void initImmersionBar(Fragment fragment, int id) {
    // Does nothing for a null fragment or for an id of 0 or below. Otherwise it binds the status
    // bar to the view with that id, asks for dark status bar text with 0.2 as the second value,
    // and sets the navigation bar colour from R.color.navBarcolor.
    if (null == fragment || id <= 0) {
      return;
    }
    ImmersionBar.with(fragment)
       .statusBarView(id)
       .statusBarDarkFont(true, (float) 0.2)
       .navigationBarColor(R.color.navBarcolor)
       .init();
  }
  @Override
  public boolean immersionBarEnabled() {
    return true;
  }
}
