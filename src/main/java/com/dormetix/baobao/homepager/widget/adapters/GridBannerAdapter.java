/*
 * Feeds a RecyclerView with banner cells built from a list of BlockPropertyDataBean.
 * onCreateViewHolder inflates grid_banner_item_layout into a GridViewHolder, and onBindViewHolder
 * fills that holder's title and thumbnail from the item at that position. Tapping a cell expands
 * the placeholders in the item's URL through UrlBuilder and opens the result as a web page titled
 * with the item's subtitle. setItems swaps the whole list and redraws every row.
 */
package com.dormetix.baobao.homepager.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dormetix.baobao.R;
import com.dormetix.baobao.homepager.model.BlockPropertyDataBean;
import com.dormetix.baobao.utiles.NavigationUtils;
import com.dormetix.baobao.utiles.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class GridBannerAdapter extends RecyclerView.Adapter {
    private List<BlockPropertyDataBean> items = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a GridViewHolder, and
        // viewType is never used to pick another kind.
        GridViewHolder viewHolder = (GridViewHolder) holder;
        bindItem(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Keeps the caller's list by reference in place of the empty default list.
     */
    public GridBannerAdapter(Context mContext, List<BlockPropertyDataBean> itemList) {
        this.context = mContext;
        this.items = itemList;
    }

    public GridViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_banner_item_layout, parent, false);
        return new GridViewHolder(view);
    }

    public void bindItem(@NonNull GridViewHolder holder, int position) {
        BlockPropertyDataBean dataBean = this.items.get(position);
        holder.titleView.setText(dataBean.getPropertyDataSubTitle());

        Glide.with(context)
                .load(dataBean.getPropertyDataThumbnailUrl())
                .into(holder.imageView);

        // The listener captures this position's bean, so a recycled view that is rebound gets a
        // listener for its new item.
        holder.itemView.setOnClickListener(v -> onItemClick(dataBean, v));


    }

    private void onItemClick(BlockPropertyDataBean dataBean, View v) {
        String url = UrlBuilder.replaceUrlPlaceholders(dataBean.getPropertyDataUrl());
        NavigationUtils.openWebPage(url,dataBean.getPropertyDataSubTitle(), context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * notifyDataSetChanged rebinds all visible rows, since no finer change is computed.
     */
    public void setItems(List<BlockPropertyDataBean> itemList) {
        this.items = itemList;
        this.notifyDataSetChanged();
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView imageView;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            // Caches the text and image views so that binding does not search the layout each
            // time.
            titleView = itemView.findViewById(R.id.tv);
            imageView = itemView.findViewById(R.id.iv);
        }
    }
}
