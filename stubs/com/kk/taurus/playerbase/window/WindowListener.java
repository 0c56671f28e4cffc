// Stand-in for the playerbase media player library: listener of a floating video window (the
// app sets one but is never called back).
package com.kk.taurus.playerbase.window;

public interface WindowListener {
}
