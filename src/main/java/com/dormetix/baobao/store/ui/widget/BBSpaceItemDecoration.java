/*
 * Gives every RecyclerView item the same fixed margins on all four sides, converting the dp values
 * to pixels once at construction.
 */
package com.dormetix.baobao.store.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.utiles.CommonUtils;

public class BBSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int leftOffset;
    private int rightOffset;
    private int topOffset;
    private int bottomOffset;

    /**
     * Arguments are in dp, in the order left, right, top, bottom; the conversion uses the
     * application context, so the pixel values are fixed from here on.
     */
    public BBSpaceItemDecoration(int leftOffset, int rightOffset, int topOffset, int bottomOffset) {
        this.topOffset = CommonUtils.dpToPx(MainApplication.getContext(), topOffset);
        this.bottomOffset = CommonUtils.dpToPx(MainApplication.getContext(), bottomOffset);
        this.leftOffset = CommonUtils.dpToPx(MainApplication.getContext(), leftOffset);
        this.rightOffset = CommonUtils.dpToPx(MainApplication.getContext(), rightOffset);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The super call resets outRect to zero, and then each side is overwritten. For example, 8
        // dp top and 8 dp bottom leave a 16 dp gap between two stacked items.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = topOffset;
        outRect.bottom = bottomOffset;
        outRect.left = leftOffset;
        outRect.right = rightOffset;
    }
}
