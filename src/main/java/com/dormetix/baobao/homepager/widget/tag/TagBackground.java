/*
 * Replaces the text it spans with a drawn tag, used through Android's span layout: getSize reports
 * the advance the tag takes on the line, and draw later paints it at that place. Both go through
 * tagWidth and tagPaint, so the text is measured and drawn with the same colour, size and centre
 * alignment, and the background covers exactly the measured width. The setters return the span for
 * chaining and should all be called before the text is laid out, since later changes alter drawing
 * without a new measure.
 */
package com.dormetix.baobao.homepager.widget.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Draws the text it covers as a tag: the background drawable, at least width by height pixels
 * and centred on the line, with the text centred on it, then spacing pixels of gap.
 */
public class TagBackground extends ReplacementSpan {

    private final Context context;
    private final int width;
    private final int height;
    /**
     * Gap after the tag, in pixels; it counts toward the advance but gets no background.
     */
    private int spacing;
    private int textColor;
    private float textSize;
    /**
     * 0 means no background is drawn.
     */
    private int backgroundResource;

    public TagBackground(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public TagBackground setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public TagBackground setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public TagBackground setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public TagBackground setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
        return this;
    }

    /**
     * Works on a copy so the size, colour and alignment set here do not change the paint the line
     * uses for its other text.
     */
    private Paint tagPaint(Paint paint) {
        Paint tagPaint = new Paint(paint);
        tagPaint.setColor(textColor);
        tagPaint.setTextSize(textSize);
        tagPaint.setTextAlign(Paint.Align.CENTER);
        return tagPaint;
    }

    /**
     * width is a floor: with width 60, text measuring 45.4 gives 60, and text measuring 80.3 gives
     * 80.
     */
    private int tagWidth(Paint paint, CharSequence text, int start, int end) {
        return Math.max(width, Math.round(tagPaint(paint).measureText(text, start, end)));
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Example: a 60-pixel tag with spacing 8 advances the line by 68; fm is not written, so
        // the span sets no line metrics itself.
        return tagWidth(paint, text, start, end) + spacing;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        // Same value as getSize minus spacing, so the spacing is left empty to the right of the
        // background.
        int tagWidth = tagWidth(paint, text, start, end);
        float centerY = (top + bottom) / 2f;
        Drawable background = backgroundResource == 0 ? null : ContextCompat.getDrawable(context, backgroundResource);
        if (background != null) {
            // Vertically centred on the line: top 0 and bottom 40 give centerY 20, and height 24
            // gives bounds 8 to 32.
            background.setBounds(Math.round(x), Math.round(centerY - height / 2f),
                    Math.round(x + tagWidth), Math.round(centerY + height / 2f));
            background.draw(canvas);
        }
        Paint tagPaint = tagPaint(paint);
        Paint.FontMetrics metrics = tagPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this moves the baseline to put the middle of
        // the glyph box on centerY: ascent -30 and descent 8 give centerY + 11.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        // With centre alignment, x is the middle of the text, here the middle of the background.
        canvas.drawText(text, start, end, x + tagWidth / 2f, baseline, tagPaint);
    }
}
