/*
 * A RecyclerView that changes only how touches are intercepted: each new gesture first lets its
 * parents intercept again, and RecyclerView then makes its usual decision.
 */
package com.dormetix.baobao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于 BottomSheetDialog，处理父容器和本 View 的滑动冲突
 */
public class BottomSheetRecyclerView extends RecyclerView {


    public BottomSheetRecyclerView(@NonNull Context context) {
        super(context);
    }

    public BottomSheetRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public BottomSheetRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 用于 BottomSheetDialog，用来处理父容器和本 View 的滑动冲突
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Passing false reaches every ancestor and undoes any earlier disallow request, so an
            // enclosing sheet may take over this gesture if it chooses.
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.onInterceptTouchEvent(e);
        }
        return super.onInterceptTouchEvent(e);
    }
}
