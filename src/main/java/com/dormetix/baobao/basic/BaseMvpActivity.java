/*
 * Base activity for presenter screens on BaseActivity<T>. It adds immersive status bar setup,
 * swipe back, a LoadingDialog, keyboard hiding on outside taps and MobclickAgent page tracking.
 * onCreate fixes the order: the swipe helper is created first, because setSwipeBackEnabled and
 * onPostCreate both use it. Next, either the immersion bar path or the plain colour path runs, and
 * the loading dialog is made last. Subclasses change the behaviour by overriding
 * isImmersionEnabled, isSwipeBackEnabled and shouldCheckFocus.
 */
package com.dormetix.baobao.basic;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.dormetix.baobao.R;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.limabase.base.BaseActivity;
import com.dormetix.limabase.mvp.Presenter;
import com.dormetix.limabase.widget.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public abstract class BaseMvpActivity<T extends Presenter> extends BaseActivity<T>  {

  public LoadingDialog loadingDialog;
  public ImmersionBar immersionBar;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSwipeBack();
    // Immersion needs both the override to allow it and an API level above 19. When either
    // condition fails, swipe back is switched off, even if isSwipeBackEnabled returns true.
    if (isImmersionEnabled() && Build.VERSION.SDK_INT > 19) {//高于4.4才使用沉浸式
      initImmersionBar();
      if (isSwipeBackEnabled()) {
        setSwipeBackEnabled(true);
      }
    } else {
      setStatusBarColor(getResources().getColor(R.color.white_color));
      setSwipeBackEnabled(false);
    }
    loadingDialog = new LoadingDialog(this);
  }

  /*设置底部导航栏颜色*/
  protected void setStatusBarColor(@ColorInt int color) {
    setNavigationBarColor(color, 112);
  }
  /**
   * On API 21 and above, the navigation bar is set from R.color.navBarcolor; below that, nothing
   * changes.
   */
  public void setNavigationBarColor(@ColorInt int color,
                                     @IntRange(from = 0, to = 255) int statusBarAlpha) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //设置底部导航栏的颜色
      getWindow().setNavigationBarColor(getResources().getColor(R.color.navBarcolor));
    }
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
    // Does nothing if activity or immersionBar2 is null, or if id is 0 or below. immersionBar2 is
    // only checked here, and the bar itself is configured through a new
    // ImmersionBar.with(activity) call.
    if (null == activity || null == immersionBar2 || id <= 0) {
      return;
    }
    ImmersionBar.with(activity)
       .statusBarView(id)
       .navigationBarColor(R.color.navBarcolor)
       .init();
  }


  public void initStatusBarColor(Activity activity, ImmersionBar immersionBar2) {
    if (null == activity || null == immersionBar2) {
      return;
    }
    ImmersionBar.with(activity)
       .statusBarColor(R.color.color_black,0.2f)
       .navigationBarColor(R.color.navBarcolor)
       .init();

  }

  /**
   * 是否启用沉浸式,默认启用
   */
  public boolean isImmersionEnabled() {
    return true;
  }

  /**
   * 开启焦点检测时，按下位置不在当前获得焦点的输入框内则隐藏键盘。
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The check is off by default, and only ACTION_DOWN is examined, so moves and ups never hide
    // the keyboard. The event is always passed on to super afterwards, so the tap still reaches
    // its view.
    if (shouldCheckFocus(ev)) {

      if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        //获得当前得到焦点的View
        View v = getCurrentFocus();

        if (v != null && v.getWindowToken() != null && v instanceof EditText) {
          if (!isTouchInsideView(ev, v)) {
            //键盘隐藏
            CommonUtils.hideKeyboard(this);
          }
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * 是否检测焦点，默认不检测
   */
  protected boolean shouldCheckFocus(MotionEvent ev) {
    return false;
  }
  /**
   * 点击位置是否在输入框内
   *
   * @param v  当前获得焦点的输入框
   */
  protected boolean isTouchInsideView(MotionEvent ev, View v) {
    // Bounds are inclusive. For example, a 200x50 field at screen position (100, 400) spans x
    // 100-300 and y 400-450, so a tap at (150, 420) is inside and a tap at (150, 460) is outside.
    int[] v_l = {0, 0};
    v.getLocationOnScreen(v_l);
    int left = v_l[0],
       top = v_l[1],
       bottom = top + v.getHeight(),
       right = left + v.getWidth();

    if (ev.getX() < left || ev.getX() > right || ev.getY() < top
       || ev.getY() > bottom) {
      //点击位置不是输入框
      return false;
    }
    //点击的是输入框
    return true;
  }
  /**
   * 显示加载框
   *
   * @param max 最大进度
   */
  public void showLoading(String msg, int max, boolean isCancel) {
    // Does nothing while the dialog is already showing, so a second call leaves its text and max
    // unchanged. Cancelability is applied after show().
    if (this.loadingDialog != null && !loadingDialog.isShowing()) {
      loadingDialog.setMessageText(msg).setMaxProgress(max);
      loadingDialog.show();
      loadingDialog.setCancelEnabled(isCancel);
    }
  }

  /**
   * 隐藏加载框
   */
  public void hideLoadingDialog() {
    if (this.loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }


  /**
   * 页面统计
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

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (this.loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }

  }

  private me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper swipeBackHelper;
  /**
   * Must run before anything calls getSwipeBackLayout, because until then swipeBackHelper is null.
   */
  private void initSwipeBack() {
    swipeBackHelper = new me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper(this);
    swipeBackHelper.onActivityCreate();
  }
  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    swipeBackHelper.onPostCreate();
  }

  @Override
  public View findViewById(int id) {
    // If the window's own lookup finds nothing, the id is passed to swipeBackHelper and that
    // result is returned. Before initSwipeBack has run, the null result is returned as is.
    View v = super.findViewById(id);
    if (v == null && swipeBackHelper != null)
      return swipeBackHelper.findViewById(id);
    return v;
  }

  public SwipeBackLayout getSwipeBackLayout() {
    return swipeBackHelper.getSwipeBackLayout();
  }

  public void setSwipeBackEnabled(boolean enable) {
    getSwipeBackLayout().setEnableGesture(enable);
  }

  /**
   * 是否使用侧滑返回，默认使用
   */
  public boolean isSwipeBackEnabled() {
    return true;
  }

}
