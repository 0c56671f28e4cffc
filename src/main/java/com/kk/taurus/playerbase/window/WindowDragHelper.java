/*
 * Moves a view placed through a WindowManager as the user drags it. shouldIntercept decides when a
 * gesture becomes a drag (more than 20 px from the down point on either axis), and handleTouch
 * then rewrites the layout params x and y on each move so the window follows the finger. Both
 * return false and do nothing while dragging is disabled. The target view, layout params and
 * window manager must be set before handleTouch or updatePosition runs.
 */
package com.kk.taurus.playerbase.window;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.kk.taurus.playerbase.util.DisplayUtil;

 public class WindowDragHelper implements WindowHost {

    private View targetView;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private WindowListener windowListener;

    private int deltaX;
    private int deltaY;
    private boolean firstMove = true;
    /**
     * Finger offset inside the view, taken on the first move of a drag; Y also includes the status
     * bar height.
     */
    private int lastX;
    private int lastY;
    /**
     * Screen position of the last ACTION_DOWN, the reference point for the 20 px threshold.
     */
    private float downRawX;
    private float downRawY;

    private boolean dragEnabled;

    @Override
    public void setOnWindowListener(WindowListener windowListener) {
        this.windowListener = windowListener;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnabled = dragEnable;
    }

    public void updatePosition(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(targetView, layoutParams);
    }

    public boolean shouldIntercept(MotionEvent event) {
        if(!dragEnabled) return false;

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveRawX = event.getRawX();
                float moveRawY = event.getRawY();
                // intercept once the finger has moved more than 20px from the down point
                if (Math.abs(moveRawX - downRawX) > 20 ||
                        Math.abs(moveRawY - downRawY) > 20) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    public boolean handleTouch(MotionEvent event) {
        if(!dragEnabled) return false;

        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                firstMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a first move at view-local (30, 40) with a 24 px status bar gives lastX
                // 30 and lastY 64; raw (230, 500) then places the window at (200, 436). ACTION_UP
                // resets firstMove, so the next drag captures a fresh offset.
                if (firstMove) {
                    lastX = (int) event.getX();
                    lastY = (int) (event.getY() + DisplayUtil.getStatusBarHeight(targetView.getContext()));
                    firstMove = false;
                }
                deltaX = rawX - lastX;
                deltaY = rawY - lastY;
                updatePosition(deltaX, deltaY);
                break;
            default:
                break;
        }
        // Always returns false, so the caller still runs its default touch handling.
        return false;
    }

}
