/*
 * Binds the home list's header: a banner carousel with a blurred backdrop, three product tiles, a
 * horizontal row of recommended products, and tool buttons with a count badge on the to-do tool.
 * The adapter creates it with a HeaderActionListener and, on each header bind, calls setBanners,
 * bindRecommends, bindChoices and updateTodoBadge. Every click in the header goes to that
 * listener, which may be null, so each handler checks it first. Banners load only once per holder,
 * and the banner list kept in a field is shared with loadHeaderBackground, which BannerLayout
 * drives through onScrollToIndex as pages change.
 */
package com.dormetix.baobao.home.view.widget;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dormetix.baobao.R;
import com.dormetix.baobao.app.imageloader.ImageConfig;
import com.dormetix.baobao.home.model.entity.Choice;
import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.home.model.entity.Recommend;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.homepager.widget.BadgeView;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

/**
 * 首页列表的头部 ViewHolder：轮播图、三个选项、推荐商品和工具按钮
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, BannerLayout.ScrollListener {
    /**
     * Backdrop behind the carousel; loadHeaderBackground fills it with a blurred copy of the
     * current banner image.
     */
    @BindView(R.id.iv_header_bg) ImageView ivHeaderBg;
    @BindView(R.id.banner_auto) BannerLayout bannerLayout;
    @BindView(R.id.recycler_view) RecyclerView recomendRecyclerView; //推荐商品的 RecyclerView

    //选择banner 占位
    @BindView(R.id.tv_left_big_title) TextView tvLeftBigTitle;
    @BindView(R.id.tv_left_txt) TextView tvLeftTxt;
    @BindView(R.id.tv_left_price) TextView tvLeftPrice;
    @BindView(R.id.tv_left_spread) TextView tvLeftSpread;
    @BindView(R.id.iv_left_logo) ImageView ivLeftLogo;

    //左边banner 点击
    @BindView(R.id.const_left_banner) ConstraintLayout leftBanner;

    @BindView(R.id.tv_right_top_big_title) TextView tvRightTopBigTitle;
    @BindView(R.id.tv_right_top_txt) TextView tvRightTopTxt;
    @BindView(R.id.tv_right_top_price) TextView tvRightTopPrice;
    @BindView(R.id.tv_right_top_spread) TextView tvRightTopSpread;
    @BindView(R.id.iv_right_top_logo) ImageView ivRightTopLogo;

    //右边 Banner 点击
    @BindView(R.id.banner_right_top) ConstraintLayout rightTBanner;
    @BindView(R.id.banner_right_bottom) ConstraintLayout rightBBanner;
    @BindView(R.id.iv_right_bottom_logo) ImageView ivRightBottomLogo;
    @BindView(R.id.tv_right_b_big_title) TextView tvRightBBigTitle;

    @BindView(R.id.tv_right_bottom_txt) TextView tvRightBottomTxt;
    @BindView(R.id.tv_right_bottom_price) TextView tvRightBottomPrice;
    @BindView(R.id.tv_right_bottom_spread) TextView tvRightBottomSpread;
    @BindView(R.id.tools_todo_event) TextView todoEventTV;  //待办事项，带角标


    /**
     * Receives every header click; when null, clicks are dropped.
     */
    private HomeRecyclerViewAdapter.HeaderActionListener listener;
    /**
     * Created on the first positive count in updateTodoBadge and reused after that; stays null
     * until then.
     */
    private BadgeView badgeView;
    private WebBannerAdapter bannerAdapter;
    /**
     * Set by setBanners and read by loadHeaderBackground; null until banners have loaded.
     */
    private List<HomeData.Banner> banners;
    /**
     * Set after the first successful setBanners so that rebinding the header does not rebuild the
     * banner adapter; this class never resets it, so later banner lists are ignored.
     */
    boolean bannerLoaded;


    public HeaderViewHolder(View itemView, HomeRecyclerViewAdapter.HeaderActionListener listener) {
        super(itemView);
        // Binding must come before the helpers below, because initBannerScroll uses the bound
        // bannerLayout.
        ButterKnife.bind(this, itemView);
        this.listener = listener;

        initBannerScroll();
        setupToolClicks();
    }

    /**
     * 更新待办事项角标
     */
    public void updateTodoBadge(int count) {
        // Example: 5 shows 5 and 150 shows 99; zero or a negative count hides the badge, but only
        // if one was created.
        if (count > 0) {
            if (badgeView == null) {
                // The badge is attached once to the to-do tool's text view at its top-right
                // corner, inset by small dp margins.
                badgeView = new BadgeView(itemView.getContext());
                badgeView.measure(0, 0);
                badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
                badgeView.setTargetView(todoEventTV);
                badgeView.setBadgeMargin(0, 0, CommonUtils.dpToPxSystem(3), CommonUtils.dpToPxSystem(1));
            }
            if (count >= 100) {
                badgeView.setBadgeCount(99);
            } else {
                badgeView.setBadgeCount(count);
            }
            badgeView.setVisibility(View.VISIBLE);
        } else {
            if (badgeView != null) {
                // The count is reset to 0 and the view is hidden rather than removed, so the same
                // badge comes back when a positive count arrives.
                badgeView.setBadgeCount(Integer.parseInt("0"));
                badgeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置顶部轮播图，只加载一次
     */
    public void setBanners(List<HomeData.Banner> banners, boolean dubScroll) {
        // Returns early once loaded, or for a null or empty list, leaving the earlier banner state
        // as it was.
        if (bannerLoaded || banners == null || banners.isEmpty()) return;

        //Default setup
        this.banners = banners;
        bannerAdapter = new WebBannerAdapter(itemView.getContext());
        bannerAdapter.setData(banners);
        // The lambda captures this call's list, so a click index maps into the same list the
        // banner adapter was given.
        bannerAdapter.setOnBannerItemClickListener(index -> onBannerClicked(banners, index));

        //两个两个同时滚动
        bannerLayout.setDoubleLoop(dubScroll);
        // dubScroll comes from the adapter, which sets it when it doubled a two-banner list.
        bannerLayout.setAdapter(bannerAdapter);

        // Shows the backdrop for the first banner right away; later pages update it through
        // onScrollToIndex.
        loadHeaderBackground(0);
        bannerLoaded = true;
    }

    /**
     * Click Page Banner
     */
    private void onBannerClicked(List banners, int index) {
        if (this.listener != null) {
            // index comes from the banner adapter and is used directly on banners; the raw List
            // parameter needs the cast back to HomeData.Banner.
            listener.onBannerClick(((HomeData.Banner)banners.get(index)).getProposalUrl());
        }
    }

    /**
     * 绑定前三个选项的 Banner
     */
    public void bindChoices(List<Choice> choices) {
        // With fewer than three choices, all three tiles keep their previous content; only the
        // first three choices are used.
        if (choices == null || choices.size() < 3) return;

        final Choice choice0 = choices.get(0);
        final Choice choice1 = choices.get(1);
        final Choice choice2 = choices.get(2);

        // Each price string is the price, a space, then the yuan string resource;
        // setHighlightedPrice later styles its last two characters.
        String rPrice2 = String.format("%s %s", choice2.getTemplateContent().getPrice(), itemView.getContext().getResources().getString(R.string.yuan));
        String rPrice1 = String.format("%s %s", choice1.getTemplateContent().getPrice(), itemView.getContext().getResources().getString(R.string.yuan));
        String lPriceSpread = String.format("%s %s", choice0.getTemplateContent().getPrice(), itemView.getContext().getResources().getString(R.string.yuan));

        //左图绑定
        tvLeftBigTitle.setText(choice0.getTemplateContent().getProductName());
        // After trimming, each '|' becomes a line break followed by a space, and the left tile
        // also gets a leading space: "A|B" shows as " A" with " B" on the next line.
        String str = " " + choice0.getTemplateContent().getDescription().trim().replaceAll("\\|", "\\\n ");

        //左图描述和价格
        tvLeftTxt.setText(str);
        setHighlightedPrice(tvLeftPrice, lPriceSpread);

        //右上图
        tvRightTopBigTitle.setText(choice1.getTemplateContent().getProductName());
        tvRightTopTxt.setText(choice1.getTemplateContent().getDescription().trim().replaceAll("\\|", "\\\n "));
        // This plain price is replaced at once by the styled string set on the next line.
        tvRightTopPrice.setText(choice1.getTemplateContent().getPrice());
        setHighlightedPrice(tvRightTopPrice, rPrice1);

        tvRightBBigTitle.setText(choice2.getTemplateContent().getProductName());
        tvRightBottomTxt.setText(choice2.getTemplateContent().getDescription().trim().replaceAll("\\|", "\\\n "));
        tvRightBottomPrice.setText(choice2.getTemplateContent().getPrice());
        setHighlightedPrice(tvRightBottomPrice, rPrice2);

        //佣金率显示
        if (UserInfoManager.getInstance().isRealNameCertified()
                && UserInfoManager.getInstance().isComVisibleSetting()
                && choices.get(0).getTemplateContent().getRate() != null) {
            // A commission label shows only when the user is real-name certified, commission
            // display is switched on, and that tile's rate is non-null; otherwise GONE takes it
            // out of the layout.
            tvLeftSpread.setVisibility(View.VISIBLE);
        } else {
            tvLeftSpread.setVisibility(View.GONE);
        }

        if (UserInfoManager.getInstance().isRealNameCertified()
                && UserInfoManager.getInstance().isComVisibleSetting()
                && choices.get(1).getTemplateContent().getRate() != null) {
            tvRightTopSpread.setVisibility(View.VISIBLE);
        } else {
            tvRightTopSpread.setVisibility(View.GONE);
        }

        if (UserInfoManager.getInstance().isRealNameCertified()
                && UserInfoManager.getInstance().isComVisibleSetting()
                && choices.get(2).getTemplateContent().getRate() != null) {
            tvRightBottomSpread.setVisibility(View.VISIBLE);
        } else {
            tvRightBottomSpread.setVisibility(View.GONE);
        }

        // Label text is filled only for a non-empty rate, which must parse as a float or
        // Float.valueOf throws NumberFormatException; the rate is formatted into the
        // commision_price resource.
        if (!TextUtils.isEmpty(choice0.getTemplateContent().getRate())) {
            tvLeftSpread.setText(String.format(itemView.getResources().getString(R.string.commision_price), Float.valueOf(choice0.getTemplateContent().getRate())));
        }
        if (!TextUtils.isEmpty(choice1.getTemplateContent().getRate())) {
            tvRightTopSpread.setText(String.format(itemView.getResources().getString(R.string.commision_price), Float.valueOf(choice1.getTemplateContent().getRate())));
        }
        if (!TextUtils.isEmpty(choice2.getTemplateContent().getRate())) {
            tvRightBottomSpread.setText(String.format(itemView.getResources().getString(R.string.commision_price), Float.valueOf(choice2.getTemplateContent().getRate())));
        }

        //左图渲染
        AppComponent appComponent = DensityUtils.obtainAppComponent(itemView.getContext());
        // All three tile images go through the image loader of the AppComponent taken from the
        // view's context, not through Glide directly.
        appComponent.imageLoader().loadImage(itemView.getContext(),
                ImageConfig.builder().url(choice0.getTemplateContent().getImageUrl()).imageView(ivLeftLogo).build());

        //右上图渲染
        appComponent.imageLoader().loadImage(itemView.getContext(),
                ImageConfig.builder().url(choice1.getTemplateContent().getImageUrl()).imageView(ivRightTopLogo).build());

        //右下图渲染
        appComponent.imageLoader().loadImage(itemView.getContext(),
                ImageConfig.builder().url(choice2.getTemplateContent().getImageUrl()).imageView(ivRightBottomLogo).build());

        //三个选择的点击
        leftBanner.setOnClickListener(v -> {
            // Listeners are replaced on every bind and capture this bind's choices, so a tap
            // reports the tile's current data.
            if (listener != null) listener.onChoiceClick(choice0.getTemplateContent().getProposalUrl(), choice0);
        });

        // The bottom-right tile maps to choice2 and the top-right to choice1.
        rightBBanner.setOnClickListener(v -> {
            if (listener != null) listener.onChoiceClick(choice2.getTemplateContent().getProposalUrl(), choice2);
        });

        rightTBanner.setOnClickListener(v -> {
            if (listener != null) listener.onChoiceClick(choice1.getTemplateContent().getProposalUrl(), choice1);
        });
    }

    /**
     * 价格末尾两个字符设为橙色小字
     */
    private void setHighlightedPrice(TextView priceTV, String priceString) {
        // The last two characters of priceString get the orange color and a 12dp size (true means
        // density-independent units); the string needs at least two characters or setSpan throws.
        SpannableString priceSS = new SpannableString(priceString);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FD5A00"));
        AbsoluteSizeSpan pSizeSpan = new AbsoluteSizeSpan(12, true);
        priceSS.setSpan(colorSpan2, priceString.length() - 2, priceString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSS.setSpan(pSizeSpan, priceString.length() - 2, priceString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceTV.setText(priceSS);
    }

    /**
     * 设置横向的推荐商品列表
     */
    public void bindRecommends(List<Recommend> recommends) {
        //设置显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        // A new layout manager and adapter are created on every header bind, replacing the
        // previous ones.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recomendRecyclerView.setLayoutManager(linearLayoutManager);
        recomendRecyclerView.setAdapter(new CommonAdapter<Recommend>(itemView.getContext(), R.layout.item_recommend_product_layout, recommends) {
            @Override
            protected void convert(ViewHolder holder, Recommend recommend, int position) {
                // Items with no template content or an empty product name are skipped, and the
                // row's views keep whatever they showed before.
                if (recommend.getTemplateContent() == null ||
                        TextUtils.isEmpty(recommend.getTemplateContent().getProductName()) ||
                            TextUtils.isEmpty(recommend.getTemplateContent().getProductName())) {
                    return;
                }
                holder.setText(R.id.tv_name, recommend.getTemplateContent().getProductName());
                // The plain price is replaced below by the styled version. The banner is then
                // loaded with 10dp rounded corners and full disk caching, without animation.
                holder.setText(R.id.insurance_price, recommend.getTemplateContent().getPrice());

                //设置价格
                String pSpread = String.format("%s %s", recommend.getTemplateContent().getPrice(), itemView.getContext().getResources().getString(R.string.yuan));
                setHighlightedPrice((TextView)holder.getView(R.id.insurance_price), pSpread);

                //设置 Banner
                Glide.with(itemView)
                        .load(recommend.getProductBanner())
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(CommonUtils.dpToPxSystem(10), 0)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into((ImageView) holder.getView(R.id.iv_rec_banner));

                //点击推荐商品
                holder.setOnClickListener(R.id.iv_rec_banner, v -> onRecommendClick(recommend, v));
            }

            // Only the banner image is clickable; it passes the item's proposal URL and the item
            // itself to the header listener.
            private void onRecommendClick(Recommend recommend, View view) {
                if (listener != null) listener.onRecommendClick(recommend.getTemplateContent().getProposalUrl(), recommend);
            }
        });
    }



    /**
     * BannerLayout calls this as pages change, so the backdrop follows the visible banner.
     */
    @Override
    public void onScrollToIndex(int index) {
        loadHeaderBackground(index);
    }

    /**
     * 加载 Banner 模糊背景
     */
    private void loadHeaderBackground(int index) {
        // Does nothing until setBanners has stored a non-empty list; index must be a valid
        // position in that list.
        if (banners != null && banners.size() > 0) {
            HomeData.Banner banner = banners.get(index);
            // The load is tied to itemView through Glide, and each load replaces the image shown
            // in ivHeaderBg.
            Glide.with(itemView)
                    .load(banner.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                    .into(ivHeaderBg);
        }
    }

    private void initBannerScroll() {
        // Registers this holder so that onScrollToIndex receives page changes.
        bannerLayout.setScrollListener(this);
    }

    /**
     * 工具按钮的点击
     */
    private void setupToolClicks() {
        // All five tool views share this holder's onClick, which tells them apart by view id.
        itemView.findViewById(R.id.tools_planbook).setOnClickListener(this);
        itemView.findViewById(R.id.tools_compare).setOnClickListener(this);
        itemView.findViewById(R.id.tools_store).setOnClickListener(this);
        itemView.findViewById(R.id.tools_canvass).setOnClickListener(this);
        itemView.findViewById(R.id.tools_todo_event).setOnClickListener(this);

        // The badge starts at 0, so nothing shows until the adapter calls updateTodoBadge
        // with a positive count.
        updateTodoBadge(0);  //右上角角标
    }

    /**
     * 工具按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // With no listener, the click is dropped and no analytics event is logged either.
        if (listener == null) return;

        // Each branch notifies the listener first, then logs a Umeng event in the "Home_Action"
        // category with a label naming the tool.
        switch (v.getId()) {
            case R.id.tools_planbook: {
                listener.onPlanBookClick();
                MobclickAgent.onEvent(itemView.getContext(), "Home_Action", "CLICK_PLAN_BOOK");
                break;
            }
            case R.id.tools_compare: {
                listener.onCompareClick();
                MobclickAgent.onEvent(itemView.getContext(), "Home_Action", "CLICK_PRODUCT_COMPARE");
                break;
            }
            case R.id.tools_store: {
                listener.onStoreClick();
                MobclickAgent.onEvent(itemView.getContext(), "Home_Action", "CLICK_MICRO_STORE");
                break;
            }
            case R.id.tools_canvass: {
                listener.onCanvassClick();
                MobclickAgent.onEvent(itemView.getContext(), "Home_Action", "CLICK_EXTEND_TOOLES");
                break;
            }
            case R.id.tools_todo_event: {
                listener.onTodoEventClick();
                MobclickAgent.onEvent(itemView.getContext(), "Home_Action", "CLICK_TODO_TOOLES");
                break;
            }
        }
    }

}
