/*
 * Feeds HomeData.Banner items to a BannerLayout. setData replaces the list and refreshes all
 * pages, and onBindViewHolder loads each image with Glide and wires its tap to the click listener.
 * The listener is read when a tap happens, so it can be set before or after the data.
 */
package com.dormetix.baobao.home.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dormetix.baobao.R;
import com.dormetix.baobao.home.model.entity.HomeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the old home header banner; a tap reports the banner's index.
 */
public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.BannerViewHolder> {

    private final Context context;
    /**
     * setData copies the elements into this list, so later additions or removals on the caller's
     * list are not seen; a null argument throws from addAll.
     */
    private final List<HomeData.Banner> banners = new ArrayList<>();
    private BannerLayout.OnBannerItemClickListener itemClickListener;

    public WebBannerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HomeData.Banner> data) {
        banners.clear();
        banners.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.mhome_home_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        Glide.with(context).load(banners.get(position).getImageUrl()).into(holder.imageView);
        // The listener field is read at click time, so setting it after binding still works; the
        // index reported is the position this holder was bound at.
        holder.imageView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        BannerViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain iv_banner_image; otherwise imageView is null and
            // binding fails.
            imageView = itemView.findViewById(R.id.iv_banner_image);
        }
    }
}
