// Stand-in for SwipeBackLayout (ikew0ng): the swipe-back frame; this stand-in tracks no gesture, so switching it has no effect.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
    }
}
