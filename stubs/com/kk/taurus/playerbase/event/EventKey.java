// Stand-in for the playerbase media player library: keys of the values carried in event bundles.
package com.kk.taurus.playerbase.event;

public final class EventKey {
    public static final String INT_DATA = "int_data";
    public static final String SERIALIZABLE_DATA = "serializable_data";

    private EventKey() {
    }
}
