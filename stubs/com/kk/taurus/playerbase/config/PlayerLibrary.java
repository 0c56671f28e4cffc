// Stand-in for the playerbase media player library: its start-up (nothing to load, no decoder).
package com.kk.taurus.playerbase.config;

import android.content.Context;

public final class PlayerLibrary {
    private PlayerLibrary() {
    }

    public static void init(Context context) {
    }
}
