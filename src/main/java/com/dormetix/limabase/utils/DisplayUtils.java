/*
 * Converts dp and sp sizes to pixels for a context by passing each call to DensityUtils.
 */
package com.dormetix.limabase.utils;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int spToPx(Context context, int sp) {
        return DensityUtils.sp2px(context, sp);
    }
}
