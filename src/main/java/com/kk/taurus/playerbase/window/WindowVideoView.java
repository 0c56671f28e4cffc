/*
 * Video view for a floating window that routes touch events through WindowDragHelper, so the
 * window can be dragged while dragging is enabled.
 */
package com.kk.taurus.playerbase.window;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import com.kk.taurus.playerbase.widget.BaseVideoView;

@SuppressLint("ViewConstructor")
public class WindowVideoView extends BaseVideoView implements WindowHost{

    private WindowListener windowListener;
    private WindowDragHelper dragHelper;

    @Override
    public void setOnWindowListener(WindowListener windowListener) {
        this.windowListener = windowListener;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragHelper.setDragEnable(dragEnable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the helper reports movement past its threshold, super is not consulted and the
        // gesture goes to onTouchEvent.
        return dragHelper.shouldIntercept(ev) ||
                super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // handleTouch returns false, so super.onTouchEvent still runs after each window move.
        return dragHelper.handleTouch(event) ||
                super.onTouchEvent(event);
    }

    protected WindowVideoView() {
        super(null);
    }

}
