/*
 * Gives the frame a rectangular outline taken from its bounds and an elevation of 4dp, converted
 * to pixels with the screen density; at density 3 that is 12px.
 */
package com.dormetix.baobao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A FrameLayout that casts a shadow around its bounds.
 */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(ViewOutlineProvider.BOUNDS);
        setElevation(4 * getResources().getDisplayMetrics().density);
    }
}
