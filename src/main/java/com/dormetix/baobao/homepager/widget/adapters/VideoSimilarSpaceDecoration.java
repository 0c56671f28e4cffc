/*
 * Adds top spacing to every item and splits the horizontal spacing by position parity. With
 * spacing 20, even positions get left 20 and right 10, and odd positions get left 10 and right 20.
 */
package com.dormetix.baobao.homepager.widget.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VideoSimilarSpaceDecoration extends RecyclerView.ItemDecoration{
    private int spacing;

    public VideoSimilarSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        outRect.bottom = 0;
        outRect.right = 0;
        if (parent.getChildPosition(view) % 2 == 1) {
            outRect.left = spacing / 2;
            outRect.right = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing / 2;
        }
    }
}
