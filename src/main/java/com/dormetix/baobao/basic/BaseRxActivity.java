/*
 * Base activity built on RxAppCompatActivity. It applies the same immersive status bar or plain
 * colour setup as the other base activities, and it reports page and session events to
 * MobclickAgent on resume and pause. It exposes one lifecycle subject through
 * ActivityLifecycleable.
 */
package com.dormetix.baobao.basic;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.dormetix.baobao.R;
import com.dormetix.limabase.integration.lifecycle.ActivityLifecycleable;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.subjects.BehaviorSubject;

public class BaseRxActivity extends RxAppCompatActivity implements ActivityLifecycleable {

  /**
   * Created once per activity and final, so provideLifecycleSubject returns the same instance on
   * every call.
   */
  private final BehaviorSubject<com.trello.rxlifecycle3.android.ActivityEvent> lifecycleSubject = BehaviorSubject.create();

  public ImmersionBar immersionBar;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On API 19 and below, or when isImmersionEnabled is overridden to return false, the immersion
    // bar is skipped and only the navigation bar colour path runs.
    if (isImmersionEnabled() && Build.VERSION.SDK_INT > 19) {//高于4.4才使用沉浸式
      initImmersionBar();
    } else {
      setStatusBarColor(getResources().getColor(R.color.white_color));
    }
  }

  /*设置底部导航栏颜色*/
  protected void setStatusBarColor(@ColorInt int color) {
    setNavigationBarColor(color, 112);
  }
  public void setNavigationBarColor(@ColorInt int color,
                                     @IntRange(from = 0, to = 255) int statusBarAlpha) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //设置底部导航栏的颜色
      getWindow().setNavigationBarColor(getResources().getColor(R.color.navBarcolor));
    }
  }

  /**
   *页面统计
   */
  @Override
  protected void onResume() {
    super.onResume();
    // onPageStart is keyed by the simple class name, so each subclass counts as its own page.
    // onPageEnd in onPause uses the same key.
    MobclickAgent.onPageStart(getClass().getSimpleName());
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getSimpleName());
    MobclickAgent.onPause(this);
  }
  /**
   * 是否启用沉浸式,默认启用
   */
  public boolean isImmersionEnabled() {
    return true;
  }

  /**
   * 初始化沉浸式
   */
  private void initImmersionBar() {
    immersionBar = ImmersionBar.with(this);
    immersionBar.statusBarDarkFont(true, (float) 0.2);
    immersionBar.init();
  }
  /**
   * @param id  状态栏view的id
   */
  public void initStatusBar(Activity activity, ImmersionBar immersionBar2, int id) {
    // Returns early when activity or immersionBar2 is null, or when id is not positive. The
    // configuration itself is applied through ImmersionBar.with(activity).
    if (null == activity || null == immersionBar2 || id <= 0) {
      return;
    }

    ImmersionBar.with(activity)
       .statusBarView(id)
       .navigationBarColor(R.color.navBarcolor)
       .init();
  }
  @Override
  @NonNull
  public io.reactivex.subjects.Subject<com.trello.rxlifecycle3.android.ActivityEvent> provideLifecycleSubject() {
    return lifecycleSubject;
  }
}
