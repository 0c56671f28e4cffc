package com.dormetix.baobao.event;

/**
 * Posted to close the open main screens (on logout, or after a login started from a web page).
 */
public class BBKillEvent {
    private final boolean kill;

    public BBKillEvent(boolean kill) {
        this.kill = kill;
    }
}
