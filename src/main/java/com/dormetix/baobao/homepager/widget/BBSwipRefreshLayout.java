/*
 * Refresh layout that stays out of sideways drags so a child can scroll horizontally. Touch-down
 * records the start point. A move that passes the system touch slop and is more horizontal than
 * vertical marks the gesture as the child's, and up or cancel clears that mark. Every other event
 * is left to the parent class's own interception check.
 */
package com.dormetix.baobao.homepager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BBSwipRefreshLayout extends SmartRefreshLayout {

    /**
     * System touch slop in pixels; horizontal movement at or below it never counts as a sideways
     * drag.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean intercepting;

    public BBSwipRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BBSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is handed to the child, later moves skip the parent's check. For
                // example, with slop 8, dx 20 and dy 5 give the child the drag, while dx 20 and dy
                // 30 still reach the parent.
                if(intercepting) return false;
                float moveY = ev.getY();
                float offX = Math.abs(ev.getX() - downX);
                float offY = Math.abs(moveY - downY);
                if (offX > touchSlop && offX > offY) {
                    intercepting = true;
                    return false;//返回false表示不拦截该事件
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                intercepting = false;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
