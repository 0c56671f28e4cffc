/*
 * Turns a list of rule entries into banner image cells for a RecyclerView-based banner.
 * setBannerData replaces the list and rebinds everything. onCreateViewHolder inflates a cell
 * holding one ImageView. onBindViewHolder loads the entry's picture path through the app
 * component's image loader and sets a click handler that reports the data index to the registered
 * listener. Positions are reduced modulo the list size, so a position past the end of the list
 * still maps to an entry.
 */
package com.dormetix.baobao.homepager.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.app.imageloader.ImageConfig;
import com.dormetix.baobao.home.view.widget.BannerLayout;
import com.dormetix.baobao.homepager.model.entity.HomeActivityRuleData;
import com.dormetix.limabase.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ADBannerAdapter extends RecyclerView.Adapter {


	private List<HomeActivityRuleData.RuleBean> bannerList;
	private BannerLayout.OnBannerItemClickListener itemClickListener;

	public ADBannerAdapter() {
		this.bannerList = new ArrayList<>();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindBannerViewHolder((BannerViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createBannerViewHolder(parent, viewType);
	}

	public void setBannerData(List<HomeActivityRuleData.RuleBean> data) {
		// The adapter keeps its own list and copies the caller's entries into it; data must not be
		// null, because addAll throws on null.
		bannerList.clear();
		bannerList.addAll(data);
		notifyDataSetChanged();
	}

	public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public BannerViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.mhome_home_banner_item, parent, false);
		return new BannerViewHolder(itemView);
	}

	public void bindBannerViewHolder(BannerViewHolder holder, final int position) {
		// Returning early here also prevents the modulo below from dividing by zero when the list
		// is empty.
		if (bannerList == null || bannerList.isEmpty()) return;

		// With 3 entries, position 4 gives 4 % 3 = 1, so the second entry is bound.
		int dataPosition = position % bannerList.size();
		HomeActivityRuleData.RuleBean bannerItem = bannerList.get(dataPosition);

		ImageView imageView = holder.imageView;
		DensityUtils.obtainAppComponent(imageView.getContext()).imageLoader().loadImage(imageView.getContext(),
			ImageConfig.builder().url(bannerItem.getPicturePath()).imageView(holder.imageView).build());
		// The listener receives the data index computed above, not the raw adapter position.
		holder.imageView.setOnClickListener(v -> onBannerClick(dataPosition, v));
	}

	private void onBannerClick(int position, View v) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(position);
		}
	}

	@Override
	public int getItemCount() {
		return bannerList != null ? bannerList.size() : 0;
	}

	class BannerViewHolder extends RecyclerView.ViewHolder {
		ImageView imageView;

		BannerViewHolder(View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.iv_banner_image);
		}
	}
}
