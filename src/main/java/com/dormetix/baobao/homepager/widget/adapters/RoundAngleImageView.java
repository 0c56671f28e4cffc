/*
 * Rounds an image view's corners by rendering the normal image into an offscreen bitmap and
 * erasing the area outside a quarter circle at each corner with a DST_OUT paint. The bitmap is
 * then copied to the real canvas. initAttributes reads the corner radius and an all-corners flag
 * from the MhomeRoundedImageView styleable and builds both paints. draw then cuts all four corners
 * at radiusX/radiusY, or only the top two at the styled radius.
 */
package com.dormetix.baobao.homepager.widget.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dormetix.baobao.R;

public class RoundAngleImageView extends AppCompatImageView {
    private Paint maskPaint;
    private Paint clearPaint;
    /**
     * Default corner radii in pixels; the int constructor replaces them with its width argument.
     */
    private int radiusX = 20;
    private int radiusY = 20;
    /**
     * Radius read from the first styleable attribute, or -1 when it is not set; it is used only
     * for top-only rounding.
     */
    private int cornerRadius = 20;
    private boolean drawAllCorners = true;

    public RoundAngleImageView(Context context, int width) {
        super(context);
        radiusX =  radiusY = width;
        initAttributes(context, null, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.MhomeRoundedImageView, defStyle, 0);

        cornerRadius = attributes.getDimensionPixelSize(0, -1);
        // Defaults to true, so a view without the attribute rounds all four corners.
        drawAllCorners = attributes.getBoolean(1, true);
        attributes.recycle();

        maskPaint = new Paint();
        maskPaint.setColor(0xFFFFFFFF);
        maskPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels wherever this opaque paint draws, which leaves those
        // corner pixels transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clearPaint = new Paint();
        clearPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing is skipped at zero size because Bitmap.createBitmap rejects a zero width or
        // height.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // A fresh bitmap is allocated on every draw and recycled once it has been copied to the
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);

        super.draw(tempCanvas);

        if (drawAllCorners) {
            drawTopLeftCorner(tempCanvas);
            drawTopRightCorner(tempCanvas);
            drawBottomLeftCorner(tempCanvas);
            drawBottomRightCorner(tempCanvas);
        } else{
            // Top-only mode overwrites radiusX and radiusY with cornerRadius before the two top
            // corners are cut.
            radiusX = cornerRadius;
            radiusY = cornerRadius;
            drawTopLeftCorner(tempCanvas);
            drawTopRightCorner(tempCanvas);
        }

        canvas.drawBitmap(bitmap, 0, 0, clearPaint);
        bitmap.recycle();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        // Traces the corner square's two outer edges, then a quarter arc back to the start. With
        // radius 20, the path runs from (0,20) to (0,0) to (20,0), then follows the circle centred
        // at (20,20) back to (0,20), and the enclosed sliver is erased.
        Path path = new Path();
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);

        path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());

        path.arcTo(new RectF(0, getHeight() - radiusY * 2, radiusX * 2 + 0,
                getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);

        path.arcTo(new RectF(getWidth() - radiusX * 2,
                getHeight() - radiusY * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), radiusY * 2 + 0),
                -90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

}
