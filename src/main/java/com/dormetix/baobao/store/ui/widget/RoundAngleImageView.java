/*
 * Draws an image view with rounded corners. It renders the normal view into an offscreen bitmap,
 * cuts the four corner areas out of that bitmap, and then draws the result onto the real canvas.
 * The two paints built in init are reused on every draw: one erases with DST_OUT, and the other
 * copies the bitmap as it is. Each corner helper builds a closed path between the corner point and
 * a quarter-circle arc, so only the area outside the arc is removed.
 */
package com.dormetix.baobao.store.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundAngleImageView extends AppCompatImageView {

    /**
     * Corner radii in pixels; every constructor sets both to 10, and nothing shown changes them
     * afterwards.
     */
    private int cornerRadiusX;
    private int cornerRadiusY;
    private Paint cornerPaint;
    private Paint bitmapPaint;

    public RoundAngleImageView(Context context) {
        super(context);
        cornerRadiusX = 10;
        cornerRadiusY = 10;
        init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadiusX = 10;
        cornerRadiusY = 10;
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadiusX = 10;
        cornerRadiusY = 10;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        /**
         * 对画笔进行设置，一个用于画四个角，一个用于绘制位图
         */
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE); //画笔颜色为白色
        cornerPaint.setAntiAlias(true); //设置画笔为抗锯齿
        // DST_OUT removes destination pixels wherever the path is drawn, so only the paint's alpha
        // matters and the corner areas become transparent.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // A new ARGB_8888 bitmap is made on each draw so the cut corners keep an alpha channel;
        // the view must have a positive width and height here, because createBitmap rejects a zero
        // size.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bmpCanvas = new Canvas(bitmap);
        // The whole view is rendered offscreen first, so the corner cuts act on the finished
        // pixels and not on the real canvas underneath.
        super.draw(bmpCanvas);

        drawTopLeftCorner(bmpCanvas);
        drawTopRightCorner(bmpCanvas);
        drawBottomLeftCorner(bmpCanvas);
        drawBottomRightCorner(bmpCanvas);

        // bitmapPaint has no transfer mode, so the trimmed bitmap is blended normally; the bitmap
        // is recycled at once because the next draw creates another.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        bitmap.recycle();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, cornerRadiusY);
        path.lineTo(0, 0);
        path.lineTo(cornerRadiusX, 0);
        RectF rect = new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2);
        // With radius 10, the oval box is (0,0)-(20,20). Starting at -90 (the top point, 10,0) and
        // sweeping -90 counterclockwise ends at the left point (0,10), so the path encloses only
        // the corner area outside the arc.
        path.arcTo(rect, -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerRadiusY);
        path.lineTo(0, getHeight());
        path.lineTo(cornerRadiusX, getHeight());
        RectF rect = new RectF(0, getHeight()-cornerRadiusY*2, cornerRadiusX*2+0, getHeight());
        // Starting at 90 (the bottom point, 10,h) and sweeping 90 clockwise ends at the left point
        // (0,h-10), which closes the bottom-left corner area.
        path.arcTo(rect, 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerRadiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerRadiusY);
        RectF rect = new RectF(getWidth()-cornerRadiusX*2, getHeight()-cornerRadiusY*2, getWidth(), getHeight());
        // Starting at 0 (the right point, w,h-10) and sweeping 90 ends at the bottom point
        // (w-10,h), matching where this path began.
        path.arcTo(rect, 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerRadiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerRadiusX, 0);
        RectF rect = new RectF(getWidth()-cornerRadiusX*2, 0, getWidth(), cornerRadiusY*2+0);
        // Starting at -90 (the top point, w-10,0) and sweeping 90 ends at the right point (w,10),
        // which is the path's starting point.
        path.arcTo(rect, -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}
