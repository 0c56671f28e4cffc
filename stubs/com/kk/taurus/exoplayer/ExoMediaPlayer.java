// Stand-in for the ExoPlayer decoder plug-in of playerbase: there is no decoder to register.
package com.kk.taurus.exoplayer;

import android.content.Context;

public final class ExoMediaPlayer {
    private ExoMediaPlayer() {
    }

    public static void init(Context context) {
    }
}
