/*
 * Calls onHide or onShow once the scrolling against the current bar state adds up to more than 30,
 * using scrollDistance and visible as state across calls.
 */
package com.dormetix.baobao.mine.main.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BBScrollHideBarListener extends RecyclerView.OnScrollListener {
    // 滑动距离
    private int scrollDistance = 0;
    // 是否可见
    private boolean visible = true;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The cast needs a LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        layoutManager.findFirstVisibleItemPosition();
        // 当往下滑动并滑动距离超过30，且当前bar是可见的，让其隐藏bar
        if (scrollDistance > 30 && visible) {
            // dy is added only at the end, so this runs on the call after the total passes 30:
            // visible with dy 20 then 15 gives 35 on the second call, and onHide fires on the
            // third.
            onHide();
            visible = false;
            scrollDistance = 0;
        }
        // 当往上滑动并滑动距离超过30，且当前bar是隐藏的，让其显示bar
        else if (scrollDistance < -30 && !visible) {
            onShow();
            visible = true;
            scrollDistance = 0;
        }

        // 滑动了一段距离有效方向的距离，不是发生在显示或隐藏bar时候的距离
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            // Scrolling the other way does not lower the total; it simply isn't added.
            scrollDistance += dy;
        }
    }

    public abstract void onShow();

    public abstract void onHide();
}
