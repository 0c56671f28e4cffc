/*
 * Draws the latest frame of 8-bit samples passed to updateVisualizer in one of three styles chosen
 * by setWaveType. Type 1 draws 6-pixel bars for every 18th sample, type 2 a connected line, and
 * any other value 1-pixel bars. setColors sets a single colour or a horizontal two-colour
 * gradient. onSizeChanged reapplies the stored colours so the gradient spans the new width. Each
 * setter only stores its value and invalidates; all drawing happens in onDraw.
 */
package com.dormetix.baobao.video.ui.activity.videocommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws a waveform.
 */
public class VisualizerView extends View {
    private byte[] waveform;
    private Paint paint = new Paint();
    private float[] points;
    private Rect bounds = new Rect();
    /**
     * Last colours accepted by setColors, kept so a size change can rebuild the gradient.
     */
    private int[] colors;
    private int viewWidth;
    private int viewHeight;
    /**
     * Selects the drawing style; 1 and 2 are special and any other value uses the default bars.
     */
    private byte waveType = 0;

    public VisualizerView(Context context) {
        super(context);
        initPaint(context);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        setColors(colors);
    }

    private void initPaint(Context context) {
        waveform = null;
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColors(int[] colors) {
        // A null or empty array is ignored and the previous colours remain.
        if (colors == null || colors.length <= 0) {
            return;
        }
        this.colors = colors;
        if (colors.length > 1) {
            // Only the first two colours are used; the gradient runs from x 0 to the current
            // width.
            paint.setShader(new LinearGradient(0, 0, viewWidth, 0, colors[0], colors[1], Shader.TileMode.MIRROR));
        } else {
            paint.setColor(colors[0]);
        }
        invalidate();
    }

    /**
     * Takes a new frame of waveform samples and draws it.
     */
    public void updateVisualizer(byte[] bytes) {
        // The caller's array is kept as is, so changes the caller makes to it show on the next
        // draw.
        waveform = bytes;
        invalidate();
    }

    public void setWaveType(byte type){
        waveType = type;
        invalidate();
    }

    /**
     * Render the waveform.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth();
        final int h = getHeight();
        // A waveform of 0 or 1 samples passes this check, but every loop below then runs zero
        // times, so no division by length - 1 happens.
        if (waveform == null || w <= 0 || h <= 0) {
            return;
        }
        bounds.set(0, 0, w, h);

        switch (waveType) {
            case 1: {
                // Wide bars, one for every 18th sample
                for (int i = 0; i < waveform.length - 1; i += 18) {
                    // x is computed in integer arithmetic before it becomes a float, so bar
                    // positions land on whole pixels.
                    float x = bounds.width() * i / (waveform.length - 1);
                    // The bar top is height minus (byte)(v + 128) times height / 128; for height
                    // 128 and v -64, (byte)64 is 64, so the top is 64 and the bar fills half the
                    // view.
                    canvas.drawRect(
                            x,
                            bounds.height() - (byte) (waveform[i + 1] + 128) * bounds.height() / 128,
                            x + 6,
                            bounds.height(),
                            paint);
                }
            }
            break;
            case 2: {
                // The point buffer is reused between frames and reallocated only when a longer
                // waveform arrives.
                if (points == null || points.length < waveform.length * 4) {
                    points = new float[waveform.length * 4];
                }
                // Each segment takes four floats, running from sample i to sample i + 1.
                for (int i = 0; i < waveform.length - 1; i++) {
                    points[i * 4] = bounds.width() * i
                            / (waveform.length - 1);
                    // Y is the vertical centre offset by v * (h / 2) / 128, all in ints. For h 200
                    // and v -64, that is 100 + (-6400 / 128) = 100 - 50 = 50.
                    points[i * 4 + 1] = bounds.height() / 2
                            + ((byte) (waveform[i] + 128))
                            * (bounds.height() / 2)
                            / 128;
                    points[i * 4 + 2] = bounds.width() * (i + 1)
                            / (waveform.length - 1);
                    points[i * 4 + 3] = bounds.height() / 2
                            + ((byte) (waveform[i + 1] + 128))
                            * (bounds.height() / 2)
                            / 128;
                }
                canvas.drawLines(points, paint);
            }
            break;
            default: {
                // Draw the waveform
                for (int i = 0; i < waveform.length - 1; i++) {
                    // Uses w, which equals bounds.width() here.
                    float x = w * i / (waveform.length - 1);
                    canvas.drawRect(
                            x,
                            bounds.height() - (byte) (waveform[i + 1] + 128) * bounds.height() / 128,
                            x + 1,
                            bounds.height(),
                            paint);
                }
            }
            break;
        }
    }
}
