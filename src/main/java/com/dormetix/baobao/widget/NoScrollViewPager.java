/*
 * A ViewPager whose swiping can be switched off with setNoScroll, while setCurrentItem still
 * changes pages from code; the other overrides only call the superclass.
 */
package com.dormetix.baobao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

  private boolean noScroll = false;

  /**
   * 初始化ViewPager
   * @param context Context
   */
  public NoScrollViewPager(Context context) {
    super(context);
  }

  /**
   * 初始化ViewPager
   * @param context Context
   * @param attrs AttributeSet
   */
  public NoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 设置不让滑动
   * @param noScroll boolean
   */
  public void setNoScroll(boolean noScroll) {
    this.noScroll = noScroll;
  }

  @Override
  public void scrollTo(int x, int y) {
    super.scrollTo(x, y);
  }

  @Override
  /**
   * 触摸事件处理
   */
  public boolean onTouchEvent(MotionEvent ev) {
    // Returning false ignores the gesture, so with noScroll set a swipe never moves the pager.
    if (noScroll) {
      return false;
    }
    return super.onTouchEvent(ev);
  }

  @Override
  /**
   * 是否拦截touch事件
   */
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Never intercepting leaves every touch to the child pages, so their own scrolling and clicks
    // keep working while paging is off.
    if (noScroll) {
      return false;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  /**
   * 设置指定页面为当前页面
   */
  public void setCurrentItem(int item, boolean smoothScroll) {
    super.setCurrentItem(item, smoothScroll);
  }

  @Override
  /**
   * 设置指定页面为当前页面
   */
  public void setCurrentItem(int item) {
    super.setCurrentItem(item);
  }
}
