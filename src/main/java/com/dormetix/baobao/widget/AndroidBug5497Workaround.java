package com.dormetix.baobao.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
* Resizes the content view to the visible window area when the soft keyboard
* shows or hides.
*/
public class AndroidBug5497Workaround {

    private View contentView;
    private int previousHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * Watches the layout of the activity's content view, so that each pass checks the keyboard.
     */
    public AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        GlobalLayoutListener listener = new GlobalLayoutListener();
        listener.workaround = this;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * Acts only when the visible height has changed since the last call. A gap of more than a
     * quarter of the root height counts as the keyboard. Example: root 2000 px and visible 1200
     * give a gap of 800, which is over 500, so the height becomes 1200.
     */
    final void possiblyResizeChildOfContent() {
        int usableHeight = computeUsableHeight();
        if (usableHeight != previousHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeight;
            if (heightDifference > (usableHeightSansKeyboard/4)) {
                // keyboard probably just became visible
                contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                contentLayoutParams.height = usableHeightSansKeyboard;
            }
            contentView.requestLayout();
            previousHeight = usableHeight;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
