// Stand-in for the playerbase media player library: what a cover may read of the player.
package com.kk.taurus.playerbase.receiver;

public interface PlayerStateGetter {
    int getState();

    int getCurrentPosition();

    int getDuration();

    boolean isBuffering();
}
