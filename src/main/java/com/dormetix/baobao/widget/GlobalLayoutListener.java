/*
 * Forwards every global layout pass to the workaround's resize check. The workaround field must be
 * set first, or this throws NullPointerException.
 */
package com.dormetix.baobao.widget;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        AndroidBug5497Workaround workaround;

        @Override
        public void onGlobalLayout() {
            workaround.possiblyResizeChildOfContent();
        }
}
