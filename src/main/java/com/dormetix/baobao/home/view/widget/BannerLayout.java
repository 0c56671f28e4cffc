/*
 * A banner carousel: a horizontal RecyclerView with a PagerSnapHelper, with a dot row laid over it
 * in a FrameLayout. currentIndex is the shared state. The scroll listener sets it when scrolling
 * settles on a new page, updateIndicator highlights that dot, and autoPlay steps from it by step.
 * autoPlay is posted on attach, removed on detach, and reposts itself every 4 seconds. setAdapter
 * resets both index and direction.
 */
package com.dormetix.baobao.home.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal banner: one page at a time, auto-played every few seconds while attached, with a
 * row of dots. Without double loop the pages wrap from the last back to the first; with double
 * loop they run forth and back.
 */
public class BannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public interface ScrollListener {
        void onScrollToIndex(int index);
    }

    private static final long AUTO_PLAY_INTERVAL = 4000;

    private final RecyclerView recyclerView;
    private final LinearLayout indicator;
    private RecyclerView.Adapter<?> adapter;
    private ScrollListener scrollListener;
    private boolean showIndicator = true;
    private boolean doubleLoop;
    private int currentIndex;
    /**
     * Direction of auto-play: +1 is forward and -1 is backward; only doubleLoop ever flips it.
     */
    private int step = 1;

    /**
     * With 3 pages and doubleLoop on, index 2 with step 1 gives 3, which is out of range, so step
     * flips to -1 and next is 1; later, at 0, next -1 flips step back to 1. Without doubleLoop, 3
     * wraps to 0. With fewer than two pages it only reposts.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                int next = currentIndex + step;
                if (next >= count || next < 0) {
                    if (doubleLoop) {
                        step = -step;
                        next = currentIndex + step;
                    } else {
                        next = 0;
                    }
                }
                // This only requests the scroll; currentIndex changes later in the scroll
                // listener, so a tick that fires before the scroll settles still starts from the
                // old index.
                recyclerView.smoothScrollToPosition(next);
            }
            // It reposts even when nothing scrolled, so the loop runs for as long as the view is
            // attached and picks up an adapter set later.
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only a fully visible item counts. NO_POSITION and an unchanged page are
                    // ignored, so the dots and the listener update once per page change.
                    int position = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION && position != currentIndex) {
                        currentIndex = position;
                        updateIndicator();
                        if (scrollListener != null) {
                            scrollListener.onScrollToIndex(position);
                        }
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        // The dot row sits at bottom centre, 8dp above the edge.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        // Resets to the first page and the forward direction, so new data starts from the front.
        currentIndex = 0;
        step = 1;
        recyclerView.setAdapter(adapter);
        updateIndicator();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        updateIndicator();
    }

    /**
     * Read on the next autoPlay tick; step is not reset here, so the current direction carries
     * over.
     */
    public void setDoubleLoop(boolean doubleLoop) {
        this.doubleLoop = doubleLoop;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps repeated attaches from queuing two runnables.
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        // The dots are hidden for zero or one page, even when showIndicator is true.
        indicator.setVisibility(showIndicator && count > 1 ? View.VISIBLE : View.GONE);
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The current page's dot is opaque white; the others are half-transparent white (alpha
            // 0x80).
            shape.setColor(i == currentIndex ? Color.WHITE : 0x80FFFFFF);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
    }

    /**
     * Converts dp to pixels with rounding, e.g. 6dp at density 2.75 is 16.5, which rounds to 17.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
