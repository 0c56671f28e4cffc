/*
 * Runs a two-view carousel: currentView shows item position and nextView, laid out under it, holds
 * the following item. Each flip slides both up by the banner's height, and showNext then swaps
 * their roles, moves the old view back to the bottom, clears the offsets and binds the next item.
 * start posts the first flip and showNext reposts while running is true; stop and detaching end
 * the cycle. onMeasure gives every child the banner's exact height, so one flip moves by exactly
 * one item.
 */
package com.dormetix.baobao.homepager.widget.verticalbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows one adapter item at a time and, while started, scrolls the next one up into view every
 * few seconds, wrapping around at the end of the list.
 */
public class VerticalBannerView extends LinearLayout implements BaseBannerAdapter.OnDataChangedListener {

    /**
     * Delay between flips and length of each slide, both in milliseconds.
     */
    private static final long INTERVAL = 4000;
    private static final long ANIMATION_DURATION = 800;

    private BaseBannerAdapter adapter;
    private View currentView;
    private View nextView;
    /**
     * Index of the item on currentView; nextView always holds position + 1, wrapped.
     */
    private int position;
    /**
     * Gates reposting in showNext and stops start from posting a second flip.
     */
    private boolean running;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            // Equals each child's height because onMeasure sets all children to the banner's
            // height.
            int height = getHeight();
            currentView.animate().translationY(-height).setDuration(ANIMATION_DURATION).start();
            // Only nextView's animation has the end action, so showNext runs once per flip.
            nextView.animate().translationY(-height).setDuration(ANIMATION_DURATION)
                    .withEndAction(() -> showNext()).start();
        }
    };

    public VerticalBannerView(Context context) {
        this(context, null);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        // setupViews binds item 0, so the adapter needs at least one item here and on every data
        // change.
        setupViews();
    }

    @Override
    public void onChanged() {
        // Rebuilds from item 0 and leaves the running state as it was.
        setupViews();
    }

    public void start() {
        // Without an adapter or with fewer than two items this does nothing.
        if (!running && adapter != null && adapter.getItemCount() > 1) {
            running = true;
            postDelayed(flip, INTERVAL);
        }
    }

    public void stop() {
        // A slide already under way still ends in showNext, which then does not repost.
        removeCallbacks(flip);
        running = false;
    }

    @SuppressWarnings("unchecked")
    private void setupViews() {
        removeAllViews();
        position = 0;
        currentView = adapter.createView(this);
        nextView = adapter.createView(this);
        adapter.bindView(currentView, adapter.getItem(0));
        // With a single item nextView is added unbound.
        if (adapter.getItemCount() > 1) {
            adapter.bindView(nextView, adapter.getItem(1));
        }
        addView(currentView);
        addView(nextView);
    }

    @SuppressWarnings("unchecked")
    private void showNext() {
        // With 3 items, position 2 wraps to 0, and nextView is then bound to item 1.
        position = (position + 1) % adapter.getItemCount();
        View shown = nextView;
        nextView = currentView;
        currentView = shown;
        // Re-adding puts the old view last, under the new current view in the vertical layout.
        removeView(nextView);
        addView(nextView);
        // Both views were left offset by -height; clearing it lets the layout positions show
        // again.
        currentView.setTranslationY(0);
        nextView.setTranslationY(0);
        adapter.bindView(nextView, adapter.getItem((position + 1) % adapter.getItemCount()));
        if (running) {
            postDelayed(flip, INTERVAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height the banner takes the first child's measured height.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || getChildCount() == 0
                ? getMeasuredHeight() : getChildAt(0).getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), height);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so no flip runs on a view that has left the window.
        stop();
        super.onDetachedFromWindow();
    }
}
