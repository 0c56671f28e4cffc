/*
 * Shows a list of banner images loaded with Glide and reports which banner was clicked. setBanners
 * replaces the adapter's own copy of the list. Each bound row stores its position as the view tag,
 * and the adapter itself is the one click listener for all rows, reading that tag back to find the
 * banner.
 */
package com.dormetix.baobao.store.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dormetix.baobao.R;
import com.dormetix.baobao.store.model.entity.BBDesign;

import java.util.ArrayList;
import java.util.List;

public class BBDesignAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<BBDesign.BBBanner> banners = new ArrayList<>();

    public interface BannerClickListener {
        public void onBannerClick(BBDesign.BBBanner banner);
    }
    private BannerClickListener listener;

    public BBDesignAdapter(BannerClickListener listener){
        this.listener = listener;
    }

    /**
     * Null clears the list, so no rows are shown instead of the previous banners.
     */
    public void setBanners(List<BBDesign.BBBanner> banners){
        if (banners == null){
            this.banners.clear();
            notifyDataSetChanged();
            return;
        }
        this.banners.clear();
        this.banners.addAll(banners);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_design_layout,parent,false);
        BannerHolder holder = new BannerHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BannerHolder baseHolder = (BannerHolder) holder;
        BBDesign.BBBanner banner = banners.get(position);
        baseHolder.bind(banner);
        // The tag is refreshed on every bind because a recycled view moves to a new position, and
        // onClick relies on it being an Integer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public void onClick(View v) {
        // Works only for views bound by onBindViewHolder, which set the Integer tag that is
        // unboxed here.
        int position = (int) v.getTag();
        if (listener != null){
            listener.onBannerClick(banners.get(position));
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder{

        private ImageView image;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.design_image);
        }

        public void bind(BBDesign.BBBanner banner){
            Glide.with(itemView.getContext()).load(banner.getBanner_path()).into(image);
        }
    }

}
