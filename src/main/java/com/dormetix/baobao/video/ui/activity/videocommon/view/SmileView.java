/*
 * Draws a rounded border and a face made of a centre dot, two eye curves and a mouth curve, and
 * keeps the curves moving while the view is on screen. onSizeChanged derives every curve endpoint
 * from the current size, along with the range each control-point height may take. Two
 * ValueAnimators then alternate, each one's end starting the other. They write leftEyeY, rightEyeY
 * and mouthY and invalidate, so onDraw rebuilds the paths from those fields every frame. Attaching
 * to a window starts the cycle and detaching cancels both animators.
 */
package com.dormetix.baobao.video.ui.activity.videocommon.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SmileView extends View {
    /**
     * Stroke width in pixels given to both paints until setBorderWidth replaces it.
     */
    final int defaultBorderWidth = 5;

    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;

    private Paint borderPaint;
    private Paint facePaint;

    private int borderWidth;
    private int borderColor;
    private int faceColor;

    private Path leftEyePath;
    private Path rightEyePath;
    private Path mouthPath;

    /**
     * Each array holds start x, start y, end x and end y of one quadratic curve; the control
     * point's y comes from the matching Y field below.
     */
    private float[] leftEyePoints;
    private float[] rightEyePoints;
    private float[] mouthPoints;

    /**
     * Index 0 and index 1 are the two ends of the span the animators move a control-point y
     * across; both stay zero until the first size change.
     */
    private float[] leftEyeRange;
    private float[] rightEyeRange;
    private float[] mouthRange;

    /**
     * Written only by the animator update listeners and read by drawFace.
     */
    private float leftEyeY;
    private float rightEyeY;
    private float mouthY;

    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;

    /**
     * Length in milliseconds of each half of the cycle, so one open-then-close round takes 800 ms.
     */
    final long animDuration = 400;
    private boolean attached;

    public SmileView(Context context) {
        this(context, null);
    }

    public SmileView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs, defStyleAttr);
    }

    private void initPaints(Context context, AttributeSet attrs, int defStyleAttr) {
        borderWidth = defaultBorderWidth;
        borderColor = Color.YELLOW;
        faceColor = Color.YELLOW;

        leftEyePoints = new float[4];
        rightEyePoints = new float[4];
        mouthPoints = new float[4];
        leftEyeRange = new float[2];
        rightEyeRange = new float[2];
        mouthRange = new float[2];

        leftEyePath = new Path();
        rightEyePath = new Path();
        mouthPath = new Path();

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        facePaint = new Paint();
        facePaint.setColor(faceColor);
        facePaint.setStrokeWidth(borderWidth);
        facePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        // Both gradients run diagonally from the configured colour at the top-left to blue at the
        // bottom-right, mirroring beyond that; they are rebuilt here because their end point is
        // the view size.
        borderPaint.setShader(new LinearGradient(0, 0, viewWidth, viewHeight, borderColor, Color.BLUE, Shader.TileMode.MIRROR));
        facePaint.setShader(new LinearGradient(0, 0, viewWidth, viewHeight, faceColor, Color.BLUE, Shader.TileMode.MIRROR));

        // For a 200 by 200 view the centre is (100, 100), the left eye runs from (20, 70) to (80,
        // 70) and the right eye, set below, from (120, 70) to (180, 70).
        leftEyePoints[0] = centerX * 0.2f;
        leftEyePoints[1] = centerY - centerY * 0.3f;
        leftEyePoints[2] = centerX - centerX * 0.2f;
        leftEyePoints[3] = leftEyePoints[1];

        // Both eyes share one span, 30 to 110 for a view 200 tall, so they always move together.
        leftEyeRange[0] = rightEyeRange[0] = centerY * 0.3f;
        leftEyeRange[1] = rightEyeRange[1] = centerY * 1.1f;

        rightEyePoints[0] = centerX + centerX * 0.2f;
        rightEyePoints[1] = leftEyePoints[1];
        rightEyePoints[2] = viewWidth - centerX * 0.2f;
        rightEyePoints[3] = rightEyePoints[1];

        // For the same view the mouth runs from (50, 140) to (150, 140) and its control y spans
        // 100 to 190.
        mouthPoints[0] = centerX - centerX * 0.5f;
        mouthPoints[1] = centerY + centerY * 0.4f;
        mouthPoints[2] = centerX + centerX * 0.5f;
        mouthPoints[3] = mouthPoints[1];

        mouthRange[0] = centerY + centerY * 0.0f;
        mouthRange[1] = centerY + centerY * 0.9f;
    }

    /**
     * Stroke width changes for both paints; drawBorder also reads the field to inset its
     * rectangle.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        facePaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * The field is also read by onSizeChanged when it rebuilds the border gradient.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setFaceColor(int faceColor) {
        this.faceColor = faceColor;
        facePaint.setColor(faceColor);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDraw draws nothing until this flag is set.
        attached = true;
        startOpenAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelOpenAnimation();
        cancelCloseAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!attached) {
            return;
        }
        drawBorder(canvas);
        drawFace(canvas);
    }

    private void drawBorder(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view; with width 5 the
        // integer half is 2. Corners have a radius of 10.
        RectF rectF = new RectF(borderWidth / 2, borderWidth / 2, viewWidth - borderWidth / 2, viewHeight - borderWidth / 2);
        canvas.drawRoundRect(rectF, 10, 10, borderPaint);
    }

    private void drawFace(Canvas canvas) {
        // The face paint's stroke width sets the size of this centre dot.
        canvas.drawPoint(centerX, centerY, facePaint);

        // The paths are reused across frames, so each must be cleared before new segments are
        // added.
        leftEyePath.reset();
        rightEyePath.reset();
        mouthPath.reset();

        leftEyePath.moveTo(leftEyePoints[0], leftEyePoints[1]);
        // Control x is the integer centerX / 2, 50 for a 200-wide view, and its y is the animated
        // leftEyeY; the curve bends toward that point.
        leftEyePath.quadTo(centerX / 2, leftEyeY, leftEyePoints[2], leftEyePoints[3]);
        canvas.drawPath(leftEyePath, facePaint);

        rightEyePath.moveTo(rightEyePoints[0], rightEyePoints[1]);
        rightEyePath.quadTo(centerX + centerX / 2, rightEyeY, rightEyePoints[2], rightEyePoints[3]);
        canvas.drawPath(rightEyePath, facePaint);

        mouthPath.moveTo(mouthPoints[0], mouthPoints[1]);
        // The mouth's control point stays on the centre column and only its height animates.
        mouthPath.quadTo(centerX, mouthY, mouthPoints[2], mouthPoints[3]);
        canvas.drawPath(mouthPath, facePaint);
    }

    private void startOpenAnimation() {
        // The spans are captured when the animator is built, while the start values are read again
        // on every frame.
        float eyeRange = leftEyeRange[1] - leftEyeRange[0];
        float mouthRange = this.mouthRange[1] - this.mouthRange[0];

        openAnimator = ValueAnimator.ofFloat(0f, 1f);
        openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // For a 200 by 200 view, at value 0 the eye control y is 30 and the mouth's is
                // 190; at value 1 they are 110 and 100, so eyes and mouth bend in opposite
                // directions as the value moves.
                leftEyeY = rightEyeY = leftEyeRange[0] + eyeRange * value;
                mouthY = SmileView.this.mouthRange[1] - mouthRange * value;
                invalidate();
            }
        });

        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Ending one direction starts the reverse, so the cycle repeats until the
                // animators are cancelled.
                startCloseAnimation();
            }
        });

        openAnimator.setDuration(animDuration);
        openAnimator.start();
    }


    private void startCloseAnimation() {
        float eyeRange = leftEyeRange[1] - leftEyeRange[0];
        float mouthRange = this.mouthRange[1] - this.mouthRange[0];

        // Runs the same formulas from 1 back to 0, retracing the opening motion in reverse.
        closeAnimator = ValueAnimator.ofFloat(1f, 0f);
        closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                leftEyeY = rightEyeY = leftEyeRange[0] + eyeRange * value;
                mouthY = SmileView.this.mouthRange[1] - mouthRange * value;
                invalidate();
            }
        });

        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startOpenAnimation();
            }
        });

        closeAnimator.setDuration(animDuration);
        closeAnimator.start();
    }

    private void cancelOpenAnimation() {
        if (openAnimator == null) {
            return;
        }
        // Listeners are removed before cancel because cancel reports onAnimationEnd, which would
        // otherwise start the opposite animator and keep the cycle running after detach.
        openAnimator.removeAllListeners();
        openAnimator.removeAllUpdateListeners();
        openAnimator.cancel();
        // Clearing the field makes a later cancel call return early.
        openAnimator = null;
    }

    private void cancelCloseAnimation() {
        if (closeAnimator == null) {
            return;
        }
        closeAnimator.removeAllListeners();
        closeAnimator.removeAllUpdateListeners();
        closeAnimator.cancel();
        closeAnimator = null;
    }

}
