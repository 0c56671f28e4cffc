/*
 * Feeds the home screen's RecyclerView: position 0 is the header, position 1 a placeholder row
 * shown with the title layout, and the rest are hot products. setModel and setBanners fill
 * separate lists and call notifyDataSetChanged. Only items sets the row count, while choices,
 * recommends and banners go to the header when it binds. Header clicks reach the
 * HeaderActionListener through HeaderViewHolder. Product-row clicks come back here through
 * onClick, which reads the position stored in each row's tag.
 */
package com.dormetix.baobao.home.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.home.model.entity.Choice;
import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.home.model.entity.HomeDataModel;
import com.dormetix.baobao.home.model.entity.Hot;
import com.dormetix.baobao.home.model.entity.Recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 RecyclerView adapter：头部、标题和热门商品三种条目
 */
public class HomeRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener, com.youth.banner.listener.OnBannerListener {
    /**
     * View types returned by getItemViewType, based on the class of the object at each position.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_PRODUCT = 1;
    private final int TYPE_TITLE = 2;
    private final int TYPE_EXTRA = 3;

    private HeaderActionListener headerListener;
    private HotItemClickListener hotListener;

    /**
     * Rows are HeaderItem at 0, a plain Object at 1, then Hot items; the list is empty until
     * setModel receives a non-empty hot list.
     */
    private List<Object> items = new ArrayList<>();
    private List<Recommend> recommends = new ArrayList<>();
    private List<Choice> choices = new ArrayList<>();
    private List<HomeData.Banner> banners = new ArrayList<>();
    /**
     * True when the last banner list had exactly two entries and was doubled; it is passed to the
     * header as its double-loop flag.
     */
    private boolean bannerLooping = false;
    /**
     * Stored by setBannerIndex and passed to updateTodoBadge when the header binds.
     */
    private int bannerIndex = 0;


    public HomeRecyclerViewAdapter(HeaderActionListener headerListener, HotItemClickListener hotListener) {
        this.headerListener = headerListener;
        this.hotListener = hotListener;
    }


    /**
     * 设置选项、热门和推荐数据
     */
    public void setModel(HomeDataModel model) {
        // Each list is replaced only when the model brings a non-empty one; a null or empty list
        // keeps the earlier data.
        if (model.getChoice() != null && model.getChoice().size() > 0) {
            choices.clear();
            choices.addAll(model.getChoice());
        }

        if (model.getHot() != null && model.getHot().size() > 0) {
            items.clear();
            items.add(new HeaderItem()); //头部
            // A plain Object is neither HeaderItem nor Hot, so getItemViewType gives this row
            // TYPE_TITLE.
            items.add(new Object());//多加一个空条目，占个位置
            items.addAll(model.getHot());
        }

        if (model.getRecommend() != null && model.getRecommend().size() > 0) {
            recommends.clear();
            recommends.addAll(model.getRecommend());
        }

        notifyDataSetChanged();
    }

    public void setBanners(HomeData homeData) {
        if (homeData.getBanner() != null && homeData.getBanner().size() > 0) {
            banners.clear();
            // Exactly two banners become four, for example [A, B] becomes [A, B, A, B]; other
            // sizes go in unchanged.
            banners.addAll(duplicateBanners(homeData.getBanner()));
        }
        // Notifies even when no banners arrived; HeaderViewHolder ignores banner lists after its
        // first load.
        notifyDataSetChanged();
    }

    public void setBannerIndex(int index) {
        bannerIndex = index;
        // Rebinds only position 0, so the header's onBindViewHolder runs again with the new value.
        notifyItemChanged(0); //头部在第一个位置
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View root = View.inflate(parent.getContext(), R.layout.home_header_layout, null);
            return new HeaderViewHolder(root, headerListener);
        } else if (viewType == TYPE_PRODUCT) {
            View itemRoot = View.inflate(parent.getContext(), R.layout.product_recycler_item_layout, null);
            // Only product rows get the adapter as their click listener; the header and title rows
            // do not.
            itemRoot.setOnClickListener(this);
            return new ProductViewHolder(itemRoot);
        } else { //TYPE_TITLE
            View itemRoot = View.inflate(parent.getContext(), R.layout.product_recycler_item_title_layout, null);
            return new ProductTitleViewHolder(itemRoot);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.itemView.setTag(position);

            // Called on every header bind, but HeaderViewHolder acts only on the first non-empty
            // list.
            headerViewHolder.setBanners(banners, bannerLooping);

            // Recommends, choices and the badge are bound only when recommends and choices are
            // both non-empty; bindChoices also needs at least three choices.
            if (recommends != null && recommends.size() > 0
                    && choices != null && choices.size() > 0) {
                headerViewHolder.bindRecommends(recommends);
                headerViewHolder.bindChoices(choices);
                headerViewHolder.updateTodoBadge(bannerIndex);
            }

        } else if (holder.getItemViewType() == TYPE_TITLE) {
            holder.itemView.setTag(position);
        } else if (holder.getItemViewType() == TYPE_PRODUCT) {
            holder.itemView.setTag(position);//itemView 里面放置了 position
            ((ProductViewHolder) holder).a((Hot) items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is neither HeaderItem nor Hot, including the placeholder at position 1,
        // uses the title layout.
        if (items.get(position) != null && items.get(position) instanceof HeaderItem) {
            return TYPE_HEADER;
        } else if (items.get(position) != null && items.get(position) instanceof Hot) {
            return TYPE_PRODUCT;
        } else {
            return TYPE_TITLE;
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position stored in onBindViewHolder.
        int position = (int) v.getTag();

        if (position == 0) return; //Header set
        // Checks the range and the Hot type before the cast, so clicks on other rows are ignored.
        if (position < items.size() && items.get(position) instanceof Hot) {
            hotListener.onHotItemClick(position, (Hot) items.get(position));
        }
    }

    @Override
    public void OnBannerClick(int index) {
        if (headerListener != null) {
            // index is used directly on banners, which may include the duplicated copies.
            headerListener.onBannerClick(banners.get(index).getProposalUrl());
        }
    }

    /**
     * Marker object at position 0 that makes getItemViewType return TYPE_HEADER.
     */
    class HeaderItem {
    }

    static class ProductTitleViewHolder extends RecyclerView.ViewHolder {
        ProductTitleViewHolder(View itemRoot) {
            super(itemRoot);
        }
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        private final TextView productName;
        private final TextView price;

        ProductViewHolder(View itemRoot) {
            super(itemRoot);
            productName = itemRoot.findViewById(R.id.product_name_tv);
            price = itemRoot.findViewById(R.id.insurance_price);
        }

        /**
         * Fills the name and price views from the hot item's template content.
         */
        void a(Hot hot) {
            productName.setText(hot.getTemplateContent().getProductName());
            price.setText(hot.getTemplateContent().getPrice());
        }
    }

    /**
     * Recyclerview 头部的点击处理
     */
    public interface HeaderActionListener {
        void onBannerClick(String proposalUrl);

        void onChoiceClick(String proposalUrl, Choice item);

        void onRecommendClick(String proposalUrl, Recommend item);

        void onPlanBookClick();

        void onCompareClick();

        void onStoreClick();

        void onCanvassClick();

        void onTodoEventClick();
    }

    public interface HotItemClickListener {
        void onHotItemClick(int pos, Hot item);
    }

    /**
     * 只有两张 banner 时各复制一份，并开启双向循环
     */
    private List<HomeData.Banner> duplicateBanners(List<HomeData.Banner> banners) {
        // Exactly two banners are doubled in place by appending both again, and bannerLooping
        // records this; any other size leaves the list unchanged and clears the flag.
        if (banners.size() == 2) {
            banners.add(banners.get(0));
            banners.add(banners.get(1));
            bannerLooping = true;
        } else {
            bannerLooping = false;
        }
        return banners;
    }

}
