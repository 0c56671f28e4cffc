/*
 * Supplies the load-more footer used by the adapter library's RecyclerView adapters. getRootView
 * inflates one footer layout, and each state getter returns a child of that layout by id. The base
 * class requests these views for the loading, complete, end and failed states.
 */
package com.dormetix.baobao.homepager.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormetix.baobao.R;

public class LoadMoreViewProvider extends BaseLoadMoreView {

    @Override
    public View getLoadComplete(BaseViewHolder baseViewHolder) {
        return baseViewHolder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.getView(R.id.load_more_load_fail_view);
    }

    @Override
    public View getLoadingView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getRootView(ViewGroup viewGroup) {
        // attachToRoot is false, so the inflater only builds the footer and leaves it to the list
        // to add it to the parent.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mhome_quick_view_load_more, viewGroup, false);
    }


}
