/*
 * Page transform for a ViewPager that shrinks pages as they move off centre, down to half size,
 * and tilts pages to the right of centre around the Y axis.
 */
package com.dormetix.baobao.homepager.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScaleAnimationTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View view, float position) {
        // Scale is 1 minus the distance from centre, floored at 0.5. For example, position 0.3
        // gives 0.7, and 0.8 gives 0.5. Rotation is 10 degrees per page of distance, so 0.5 on the
        // right gives -5.
        float scale = 1 - Math.abs(position);
        scale = Math.max(0.5f, scale);
        float rotate = Math.abs(position) * 10;
        if (position <= -1f) {
            view.setScaleX(0.5f);
            view.setScaleY(0.5f);
        } else if (position < 0.0f) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else if (position >= 0.0f && position < 1.0f) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotationY(-rotate);
        } else if (position >= 1.0f) {
            view.setScaleX(scale);
            view.setScaleY(scale);

        }
    }
}
