// Stand-in for the playerbase media player library: a floating video window.
package com.kk.taurus.playerbase.window;

public interface WindowHost {
    void setOnWindowListener(WindowListener windowListener);
}
