// Stand-in for BottomBar (roughike): callback for the selected tab id.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
