// Stand-in for the playerbase media player library: its global settings. The stand-in plays
// nothing over the network, so it has no network events to produce.
package com.kk.taurus.playerbase.config;

public final class PlayerConfig {
    private PlayerConfig() {
    }

    public static void setUseDefaultNetworkEventProducer(boolean use) {
    }
}
