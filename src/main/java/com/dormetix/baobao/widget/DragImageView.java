/*
 * Lets the user drag a floating image around the screen and, after a drag, animates it to the left
 * or right edge on release. Screen width, screen height and status bar height are read once at
 * construction and bound each move. The touch handler keeps the last raw screen point across
 * events, and the isDrag flag decides how each event ends.
 */
package com.dormetix.baobao.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.dormetix.baobao.utiles.ScreenUtils;

public class DragImageView extends AppCompatImageView {


    private int screenWidth;      // 屏幕宽度
    private int screenWidthHalf;  // 屏幕宽度的一半
    private int screenHeight;     // 屏幕高度
    private int statusHeight;     // 状态栏高度
    private int virtualHeight;     // 虚拟键高度

    private int lastY;
    private int lastX;
    private boolean isDrag;


    public DragImageView(Context context) {
        super(context);
        initScreenWH();
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenWH();
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenWH();
    }

    /**
     * Runs only from the constructors, so later changes in screen size are not picked up.
     */
    private void initScreenWH() {

        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenWidthHalf = screenWidth / 2;

        screenHeight = ScreenUtils.getScreenHeight(getContext());
        statusHeight = ScreenUtils.getStatusBarHeight(getContext());
        virtualHeight = ScreenUtils.getNavigationBarHeight(getContext());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean consumeEvent = false; // 是否拦截事件

        // getRawX是触摸点相对于屏幕的坐标
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                isDrag = false;
                // Stops ancestors from taking over the gesture while the view may be dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                Log.i("test", "down---->getX=" + getX() + "；screenWidthHalf=" + screenWidthHalf);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                isDrag = true;

                int dx = x - lastX;
                int dy = y - lastY;
                //计算偏移量
                int distance = (int) Math.sqrt(dx * dx + dy * dy);

                Log.e("test", "distance---->" + distance);

                // lastX and lastY are not updated on this path, so small steps add up until one
                // reaches 3 pixels; a small final step also clears isDrag for the rest of the
                // gesture.
                if (distance < 3) {//这个地方小于3为点击事件，大于3为拖动
                    isDrag = false;
                    break;
                }
                float x1 = getX() + dx;
                float y1 = getY() + dy;
                //检测是否到达边缘 左上右下
                x1 = x1 < 0 ? 0 : x1 > screenWidth - getWidth() ? screenWidth - getWidth() : x1;
                if (y1 < 0) {
                    y1 = 0;
                }
                if (y1 > screenHeight - statusHeight - getHeight()) {
                    y1 = screenHeight - statusHeight - getHeight();
                }
                setX(x1);
                setY(y1);

                lastX = x;
                lastY = y;
                Log.i("test", "move---->getX=" + getX() + "；screenWidthHalf=" + screenWidthHalf + " " + isDrag + "  statusHeight=" + statusHeight + " virtualHeight" + virtualHeight + " screenHeight" + screenHeight + "  getHeight=" + getHeight() + " y" + y1);

                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isDrag) {
                    //恢复按压效果
                    setPressed(false);
                    Log.e("ACTION_UP---->", "getX=" + getX() + "；screenWidthHalf=" + screenWidthHalf);
                    // The side comes from where the finger is lifted, not from where the view is;
                    // with a 1080 screen, lifting at 600 snaps right. For a view at 700 with width
                    // 120, xBy moves it 260 to end at 960.
                    if (x >= screenWidthHalf) {
                        //靠右吸附
                        this.animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500).xBy(screenWidth - getWidth() - getX()).start();
                    } else {
                        //靠左吸附
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(),
                                0);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }
                }

                Log.i("test", "up---->" + isDrag);
                break;
            }
            default:
                break;
        }


        // Drags go through ImageView's normal handling; otherwise true is returned only for
        // ACTION_DOWN, so the later events of the gesture still arrive here.
        consumeEvent = isDrag;
        if (consumeEvent) {
            return super.onTouchEvent(event);
        }else {
            return (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN;
        }
    }
}
