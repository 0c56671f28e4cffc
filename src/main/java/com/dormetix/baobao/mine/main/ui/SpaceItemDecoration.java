/*
 * Gives every RecyclerView item the same bottom offset, bottomSpace.
 */
package com.dormetix.baobao.mine.main.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpace;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom side is written; the other sides of outRect are left as RecyclerView
        // passed them.
        outRect.bottom = bottomSpace;
    }
}
