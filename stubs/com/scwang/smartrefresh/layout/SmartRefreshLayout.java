// Stand-in for SmartRefreshLayout 1.x: wraps one content view; pulling down at its top refreshes, pulling up at its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private float downY;
    private int pull;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean overScrollDrag;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) enableLoadMore = listener != null;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    public void finishRefresh(int delayed) {
        postDelayed(() -> refreshing = false, delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0, true, false);
    }

    /**
     * success is ignored here; the library passes it to its footer, which shows a failed load.
     */
    public void finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            loading = false;
            this.noMoreData = noMoreData;
        }, delayed);
    }

    public void setEnableOverScrollDrag(boolean enabled) {
        overScrollDrag = enabled;
    }

    private View content() {
        return getChildAt(0);
    }

    /** 1 for a pull down past the top, -1 for a pull up past the end, 0 for neither. */
    private int pullDirection(float dy) {
        if (refreshing || loading || content() == null) return 0;
        if (dy > touchSlop && (enableRefresh || overScrollDrag) && !content().canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && (enableLoadMore && !noMoreData || overScrollDrag) && !content().canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && pull == 0) {
            pull = pullDirection(ev.getY() - downY);
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No header or footer view exists here: the pull only moves the content by half the
        // finger's travel and animates it back on release, while the library shows its header or
        // footer during the drag and the refresh.
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) pull = pullDirection(offset * 2);
                if (pull != 0) content().setTranslationY(pull > 0 ? Math.max(0, offset) : Math.min(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != 0) {
                    content().animate().translationY(0);
                    // A release counts as far enough here once it passes one eighth of this view's
                    // height; the library compares the drag with the trigger height of its header
                    // or footer.
                    boolean far = offset * pull > getHeight() / 8f && ev.getAction() == MotionEvent.ACTION_UP;
                    if (far && pull > 0 && enableRefresh && refreshListener != null) {
                        refreshing = true;
                        refreshListener.onRefresh(this);
                    } else if (far && pull < 0 && enableLoadMore && !noMoreData && loadMoreListener != null) {
                        loading = true;
                        loadMoreListener.onLoadMore(this);
                    }
                }
                pull = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
