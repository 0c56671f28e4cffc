/*
 * Plain AppCompatActivity base that makes the same start-up choice as the other base activities.
 * On API above 19 with immersion allowed, it inits an ImmersionBar with dark status bar text;
 * otherwise it only sets the navigation bar colour. It also pairs MobclickAgent page and session
 * calls in onResume and onPause.
 */
package com.dormetix.baobao.basic;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.dormetix.baobao.R;
import com.umeng.analytics.MobclickAgent;

public class BasicActivity extends AppCompatActivity {

  public ImmersionBar immersionBar;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // isImmersionEnabled is read during onCreate, so an override must not depend on fields that a
    // subclass sets later in its own onCreate.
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
  /**
   * Acts only on API 21 and above, where Window.setNavigationBarColor exists, and applies
   * R.color.navBarcolor.
   */
  public void setNavigationBarColor(@ColorInt int color,
                                     @IntRange(from = 0, to = 255) int statusBarAlpha) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //设置底部导航栏的颜色
      getWindow().setNavigationBarColor(getResources().getColor(R.color.navBarcolor));
    }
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
   *页面统计
   */
  @Override
  protected void onResume() {
    super.onResume();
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
   * @param id  状态栏view的id
   */
  public void initStatusBar(Activity activity, ImmersionBar immersionBar2, int id) {
    // A null activity, a null immersionBar2 or an id of 0 or below leaves the bars untouched.
    if (null == activity || null == immersionBar2 || id <= 0) {
      return;
    }

    ImmersionBar.with(activity)
       .statusBarView(id)
       .navigationBarColor(R.color.navBarcolor)
       .init();
  }
}
