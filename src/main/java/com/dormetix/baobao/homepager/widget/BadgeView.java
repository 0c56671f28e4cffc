/*
 * Small text badge, such as an unread count, drawn on a rounded coloured background with a stroke;
 * it hides itself when its text is null or "0". Attributes supply the colours, stroke, radius and
 * shape flags, and each setter for these rebuilds the background through refreshBackground. Layout
 * can turn the radius into half the height for a pill shape, and measuring can force a square for
 * one-digit counts. setTargetView overlays the badge on another view, wrapping that view in a
 * FrameLayout when its parent is some other ViewGroup.
 */
package com.dormetix.baobao.homepager.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import androidx.appcompat.widget.AppCompatTextView;

import com.dormetix.baobao.R;

public class BadgeView extends AppCompatTextView {
    private Context context;
    private int backgroundColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    /**
     * When true, null or "0" text makes the view GONE; setText applies this rule.
     */
    private boolean hideOnNull = true;
    private boolean radiusHalfHeight = true;
    /**
     * Read by onMeasure; setBadgeCount turns it on only for counts below 10.
     */
    private boolean widthHeightEqual = Boolean.FALSE;
    /**
     * One drawable reused across refreshes; only its colour, radius and stroke are changed.
     */
    private GradientDrawable backgroundDrawable = new GradientDrawable();

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Values are read by index into the styleable array, so each index must match the
        // attribute order declared there. The array is recycled once all six values are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.mhome_BadgeView);
        backgroundColor = ta.getColor(0, Color.parseColor("#FF6913"));
        cornerRadius = ta.getDimensionPixelSize(1, 0);
        strokeWidth = ta.getDimensionPixelSize(5, dpToPx(1));
        strokeColor = ta.getColor(4, Color.parseColor("#ffffff"));
        radiusHalfHeight = ta.getBoolean(2, true);
        widthHeightEqual = ta.getBoolean(3, true);
        ta.recycle();
    }

    private void init() {
        // Keeps FrameLayout params that are already present; otherwise gives the badge
        // wrap-content params at the top right, which the margin and gravity helpers later cast
        // to.
        if (!(getLayoutParams() instanceof LayoutParams)) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            setLayoutParams(layoutParams);
        }
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        setPadding(dpToPx(3.5f), dpToPx(1.5f), dpToPx(3.5f), dpToPx(1.5f));//默认padding
        setGravity(Gravity.CENTER);
        setHideOnNull(true);
        // With hideOnNull on, a count of 0 sets the text "0", so a new badge starts hidden.
        setBadgeCount(0);
        refreshBackground();
        // Measures once with unspecified specs, so the badge has a size before its first layout.
        measure(0, 0);
    }

    private void applyDrawable(GradientDrawable gd, int bgColor, int strokColor) {
        gd.setColor(bgColor);
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(strokeWidth, strokColor);
    }


    /**
     * A new StateListDrawable is built on each call around the shared drawable, registered for the
     * not-pressed state.
     */
    public void refreshBackground() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        applyDrawable(backgroundDrawable, backgroundColor, strokeColor);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, backgroundDrawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(stateListDrawable);
        } else {
            setBackgroundDrawable(stateListDrawable);
        }
    }

    public boolean isHideOnNull() {
        return hideOnNull;
    }

    /**
     * Re-sets the current text so the visibility rule is applied again at once.
     */
    public void setHideOnNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
        setText(getText());
    }

    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public void setRadiusHalfHeight(boolean radiusHalfHeight) {
        this.radiusHalfHeight = radiusHalfHeight;
        refreshBackground();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        refreshBackground();
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        refreshBackground();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        refreshBackground();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        refreshBackground();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every text change passes here, so visibility follows the text while hideOnNull is on.
        // "0" is matched ignoring case, and any other text makes the badge visible.
        if (isHideOnNull() && (text == null || text.toString().equalsIgnoreCase("0"))) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        super.setText(text, type);
    }

    /**
     * Counts above 99 show "99+"; counts below 10 get a square badge. For example, 7 shows "7" in
     * a square, while 42 shows "42" in a wider shape. Negative counts also fall in the below-10
     * branch, and the text size is 9 scaled pixels in every branch.
     */
    public void setBadgeCount(int count) {
        if(count > 99) {
            setText("99+");
            setTextSize(9);
            widthHeightEqual = false;
        } else if (count < 10) {
            setTextSize(9);
            setText(String.valueOf(count));
            widthHeightEqual = true;
        } else {
            setTextSize(9);
            setText(String.valueOf(count));
            widthHeightEqual = false;
        }
    }

    /**
     * Free text is never forced square, whatever its length.
     */
    public void setBadgeText(String text) {
        setTextSize(9);
        widthHeightEqual = false;
        setText(text);
    }

    /**
     * Parses the shown text, so "99+" or any non-numeric text gives null rather than a count.
     */
    public Integer getBadgeCount() {
        if (getText() == null) {
            return null;
        }
        String text = getText().toString();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Only the text size changes here. When radiusHalfHeight is on, the radius follows the new
     * height at the next layout.
     */
    public void setBadgeSizeAndRadius(int badgeSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, badgeSize);
        refreshBackground();
    }

    public void setBadgeGravity(int gravity) {
        // Needs FrameLayout params on the badge, as init sets when none exist. Any other param
        // type fails the cast.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.gravity = gravity;
        setLayoutParams(layoutParams);
        refreshBackground();
    }

    public int getBadgeGravity() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        return layoutParams.gravity;
    }

    public void setBadgeMargin(int margin) {
        setMargins(margin, margin, margin, margin);
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        setMargins(left, top, right, bottom);
    }

    /**
     * Arguments are in dp and stored in px; for example, 4 dp at density 3.0 becomes 12 px.
     * getBadgeMargin returns the px values, not the dp given here.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.leftMargin = dpToPx(left);
        layoutParams.topMargin = dpToPx(top);
        layoutParams.rightMargin = dpToPx(right);
        layoutParams.bottomMargin = dpToPx(bottom);
        setLayoutParams(layoutParams);
    }

    public int[] getBadgeMargin() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        return new int[]{layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin};
    }

    public int[] getBadgePadding() {
        return new int[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
    }

    public void setTargetView(View target) {
        // Detaches the badge from any current parent first, so a null target simply removes it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(BadgeView.this);
        }
        if (null == target) {
            return;
        }
        // A FrameLayout parent can hold the badge next to the target, placed by the badge's own
        // gravity.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // Otherwise the target is replaced by a new FrameLayout at the same child index,
            // carrying the target's old params. The target then fills that frame, and the badge,
            // added last, sits above it.
            ViewGroup parentContainer = (ViewGroup) target.getParent();
            int groupIndex = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);
            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams viewGroupLayoutParams = target.getLayoutParams();
            badgeContainer.setLayoutParams(viewGroupLayoutParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(badgeContainer, groupIndex, viewGroupLayoutParams);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        } else if (target.getParent() == null) {
            // With no parent there is nothing to attach to, so only an error is logged and the
            // badge stays detached.
            Log.e(getClass().getSimpleName(), "ParentView is needed");
        }
    }

    /**
     * Rounds to the nearest pixel: for example, 3.5 dp at density 1.5 is 5.25 px, and adding 0.5
     * gives 5.75, which is cut to 5.
     */
    private int dpToPx(float dp) {
        Resources resources = getContext().getResources();
        float px = dp * (resources.getDisplayMetrics().density);
        return (int) (px + 0.5f);
    }

    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }

    public void setWidthHeightEqual(boolean widthHeightEqual) {
        this.widthHeightEqual = widthHeightEqual;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Half the laid-out height gives fully round ends; for example, a height of 22 gives
        // radius 11. This goes through setCornerRadius, which also refreshes the background.
        if (isRadiusHalfHeight()) {
            setCornerRadius(getHeight() / 2);
        } else {
            refreshBackground();
        }
    }

    /**
     * Sizing measures the content with the given specs first. When a square is wanted, both sides
     * become the larger one, e.g. 18x22 becomes 22x22. A zero size keeps the given specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isWidthHeightEqual() && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
            int squareMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
            super.onMeasure(squareMeasureSpec, squareMeasureSpec);
        }
    }


}
