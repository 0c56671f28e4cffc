// Stand-in for the playerbase media player library: display sizes.
package com.kk.taurus.playerbase.util;

import android.content.Context;
import android.content.res.Resources;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
