/*
 * Binds home-header data into views found under one root view: a linked image banner, a vertical
 * notification ticker, a grid of blocks and a card carousel of activity rules, plus a few tool
 * shortcuts. Each setter copies the incoming list into its own field, adapts it, and then starts
 * or refreshes its view. The ticker and carousel lists are padded with duplicates when short so
 * they can loop. Clicks are forwarded to the ServiceClickListener passed to init, and banner and
 * card clicks also send analytics events.
 */
package com.dormetix.baobao.homepager.widget.tab;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dormetix.baobao.R;
import com.dormetix.baobao.homepager.model.BlockPropertyDataBean;
import com.dormetix.baobao.homepager.model.HlbBannerDataBean;
import com.dormetix.baobao.homepager.model.HlbBannerGridDataBean;
import com.dormetix.baobao.homepager.model.entity.BannerDataBean;
import com.dormetix.baobao.homepager.model.entity.NotificationDataBean;
import com.dormetix.baobao.store.ui.widget.BBBannerImageLoader;
import com.dormetix.baobao.homepager.widget.adapters.GridBannerAdapter;
import com.dormetix.baobao.homepager.widget.listener.ServiceClickListener;
import com.dormetix.baobao.homepager.widget.verticalbanner.BaseBannerAdapter;
import com.dormetix.baobao.homepager.widget.verticalbanner.VerticalBannerView;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.ListUtils;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.youth.banner.Banner;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds the home header's banners, carousel, grid and activity cards. Call init with a non-null
 * root view before setNotifications, setBannerGrid or setActivityRules, because those use the views found
 * there without null checks.
 */
public class HeaderWidget implements View.OnClickListener, View.OnTouchListener {

    private Banner activityBanner;
    private VerticalBannerView loopBanner;
    private RecyclerView gridBanner;

    private MZBannerView cardBanner;
    private LinearLayout cardLoopContainer;
    private RelativeLayout cardContainer;
    private Context context;
    private View rootView;
    private ServiceClickListener listener;
    /**
     * Records whether the last rules list given to duplicateRules was padded.
     */
    private boolean ruleDuplicated = Boolean.FALSE;
    private List<BannerDataBean.BannerBean> bannerList = new ArrayList<>();
    /**
     * Mirror of the images last given to the banner, read by the banner click handler by position.
     */
    private List<HlbBannerDataBean> hlbBanners = new ArrayList<>();
    private List<BannerDataBean.ActivityRulesBean> activityRules = new ArrayList<>();
    private List<NotificationDataBean.CarouselBean> carouselItems = new ArrayList<>();
    /**
     * Created on the first non-empty data and reused afterwards, so later calls only swap items.
     */
    GridBannerAdapter gridAdapter;
    NotificationBannerAdapter notificationAdapter;
    private Handler handler = null;
    private int autoPlayInterval = 5000;


    /**
     * The listener and all views are set only when v is non-null. With a null root only the
     * context is stored, and every view field stays null.
     */
    public  void init(View v, Context context, ServiceClickListener listener) {
        this.context = context;
        if(v != null)  {
            this.rootView = v;
            this.listener = listener;
            activityBanner = (Banner) v.findViewById(R.id.activityBanner);
            loopBanner = (VerticalBannerView) v.findViewById(R.id.banner_01);
            gridBanner = (RecyclerView) v.findViewById(R.id.grid_banner);
            cardBanner = (MZBannerView) v.findViewById(R.id.cardbanner);
            cardLoopContainer = (LinearLayout) v.findViewById(R.id.ll_card_looperview);
            cardContainer = (RelativeLayout) v.findViewById(R.id.rl_card_banner);
            // The banner uses this loader to draw each image, so it is set before any setBanners
            // call.
            activityBanner.setImageLoader(new BBBannerImageLoader());
            cardBanner.setIndicatorVisible(false);
            cardBanner.setDelayedTime(2500);
            v.findViewById(R.id.tools_todo_event).setOnClickListener(this);
            v.findViewById(R.id.tools_store).setOnClickListener(this);
            v.findViewById(R.id.tools_canvass).setOnClickListener(this);
        }
    }
    /**
     * Needs init first; a null or empty list is ignored and the banner keeps its current images.
     * Otherwise the items are copied into hlbBanners, the click listener is replaced, and the
     * banner is started with the new images.
     */
    public void setBanners(List<HlbBannerDataBean> items) {
        if(activityBanner != null && items != null && items.size() > 0) {
            hlbBanners.clear();
            hlbBanners.addAll(items);
            activityBanner.setImages(items);
            activityBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if(hlbBanners != null && hlbBanners.size() > 0 && listener != null) {
                        // position indexes the list given to setImages, which hlbBanners mirrors,
                        // so the clicked item's link is opened.
                        String url = hlbBanners.get(position).getBannerLinkUrl();
                        listener.openUrl(url);
                        Analytics.getInstance().trackEventWithValue(TrackingEvents.homeEvent, TrackingEvents.eventHomeBannerClickEvent);
                    }
                }
            });
            activityBanner.start();
        }
    }

    /**
     * Needs init first. A null or empty list hides the ticker's container. Otherwise the ticker
     * gets the items, and a single item is sent twice, e.g. one notice becomes a two-entry loop.
     */
    public void setNotifications(List<NotificationDataBean.CarouselBean> items) {
        if(items != null && items.size() > 0) {
            carouselItems.clear();
            carouselItems.addAll(items);
            List<NotificationDataBean.CarouselBean> supportItems = new ArrayList<>();
            // 只有一条时复制一份，保证垂直轮播可以滚动
            if(items.size() == 1) {
                supportItems.addAll(items);
                supportItems.addAll(items);
            } else {
                supportItems.addAll(items);
            }
            if(notificationAdapter != null) {
                // The ticker is stopped while its items are replaced and started again afterwards.
                loopBanner.stop();
                notificationAdapter.setItems(supportItems);
                loopBanner.start();
            } else {
                notificationAdapter = new NotificationBannerAdapter(supportItems);
                loopBanner.setAdapter(notificationAdapter);
                loopBanner.start();
            }
            cardLoopContainer.setVisibility(View.VISIBLE);
        } else {
            cardLoopContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Only the first element's block list is used. A block count divisible by 5 gets 5 columns and
     * any other count gets 4; for example, 10 blocks form two rows of 5, and 8 blocks form two
     * rows of 4. A null or empty input leaves the grid as it was.
     */
    public void setBannerGrid(List<HlbBannerGridDataBean>items) {
        if(!ListUtils.isEmpty(items) && !ListUtils.isEmpty(items.get(0).getListBlockPropertyData())) {
            List<BlockPropertyDataBean> dataBeans = items.get(0).getListBlockPropertyData();
            // A new layout manager is set on each call, so the column count follows the latest
            // data even when the adapter is reused.
            GridLayoutManager gridLayoutManager = null;
            if(dataBeans.size()  % 5 == 0) {
                gridLayoutManager = new GridLayoutManager(context, 5);
            } else {
                gridLayoutManager = new GridLayoutManager(context, 4);
            }
            gridBanner.setLayoutManager(gridLayoutManager);
            if(gridAdapter == null) {
                gridAdapter = new GridBannerAdapter(context, dataBeans);
                gridBanner.setAdapter(gridAdapter);
            } else {
                gridAdapter.setItems(dataBeans);
            }
        }
    }

    /**
     * Needs init first. duplicateRules grows the passed list itself, so the caller's list is
     * padded too, and fillRules holds a copy of it. For example, one rule becomes four identical
     * cards, two rules A,B become A,B,A,B, and three or more stay as given.
     */
    public void setActivityRules(List<BannerDataBean.ActivityRulesBean> items) {
        if(items != null && items.size() > 0) {
            List<BannerDataBean.ActivityRulesBean> fillRules = new ArrayList<>();
            fillRules.addAll(duplicateRules(items));
            activityRules.clear();
            activityRules.addAll(fillRules);
            cardContainer.setVisibility(View.VISIBLE);
            cardBanner.setVisibility(View.VISIBLE);
            cardBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    if (listener != null) {
                        // The position counts cards in the padded list, so fillRules and
                        // activityRules both index the same entry.
                        BannerDataBean.ActivityRulesBean rulesBean = fillRules.get(position);
                        String urlPath = UrlBuilder.activityDetailPathUrl(rulesBean.getActivityRuleId());
                        listener.onLandingPageClick(urlPath,rulesBean.getActivityType(), rulesBean.getActivityLandingPage());

                        Map param = new HashMap<>();
                        param.put("activityId", activityRules.get(position).getActivityRuleId());
                        // The reported index is the padded position; for example, the second A in
                        // A,B,A,B reports "2", not "0".
                        param.put("activityindex", String.valueOf(position));
                        Analytics.getInstance().trackEvent(TrackingEvents.eventHomeActivityClickEvent, param);
                    }
                }
            });
            cardBanner.setPages(fillRules, new MZHolderCreator() {

                @Override
                public MZViewHolder createViewHolder() {
                    return createHolder();
                }

                public ActivityBannerHolder createHolder() {
                    return new ActivityBannerHolder();
                }
            });

            // The left and right padding are converted from 40 dp to pixels and applied after the
            // pages are set.
            cardBanner.getViewPager().setPadding(com.sunfusheng.marqueeview.DisplayUtil.dip2px(context,40),0, com.sunfusheng.marqueeview.DisplayUtil.dip2px(context,40),0);
            cardBanner.start();
        } else {
            cardContainer.setVisibility(View.GONE);
            cardBanner.setVisibility(View.GONE);
        }

    }

    // 数据不足时重复填充，保证卡片轮播可以循环
    private List<BannerDataBean.ActivityRulesBean> duplicateRules(List<BannerDataBean.ActivityRulesBean> rules) {
        if(rules.size()== 2) {
            rules.add(rules.get(0));
            rules.add(rules.get(1));
            ruleDuplicated = Boolean.TRUE;
        } else if(rules.size() == 1) {
            rules.add(rules.get(0));
            rules.add(rules.get(0));
            rules.add(rules.get(0));
            ruleDuplicated = Boolean.TRUE;
        } else {
            ruleDuplicated = Boolean.FALSE;
        }
        return rules;
    }

    @Override
    @Deprecated
    public void onClick(View v) {
        // Maps each tool view id to its listener action. Clicks do nothing without a listener, and
        // unmatched ids are ignored.
        int id = v.getId();
        if(id == R.id.tools_planbook) {
            if(listener != null) listener.openPlanBook();
        } else if(id == R.id.tools_compare) {
            if(listener != null) listener.openProductCompare();
        } else if(id == R.id.tools_store) {
            if(listener != null) listener.openSmallStore();
        } else if(id == R.id.tools_canvass) {
            if(listener != null) listener.openEvaluating();
        } else if(id == R.id.tools_todo_event) {
            if(listener != null) listener.openFamily();
        }
    }

    public void pause() {
        // Only the card carousel is paused, and the null check lets this run before init.
        if(cardBanner != null) cardBanner.pause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only logs the gesture; up and cancel share the same log text. Returning false leaves the
        // event to other handlers.
        int action = event.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                Logger.logInfo("touchlog", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.logInfo("touchlog", "ACTION_UP");
                break;
            default:
                break;
        }
        return Boolean.FALSE;
    }

    public void resume() {

    }

    public void destroy() {
    }

    /**
     * One holder per carousel page. createView inflates the page without a parent and keeps its
     * ImageView, which onBind then loads into, so onBind relies on createView having run on the
     * same holder.
     */
    public static class ActivityBannerHolder implements MZViewHolder<BannerDataBean.ActivityRulesBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.mhome_item_image, null);
            imageView = view.findViewById(R.id.iv_banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerDataBean.ActivityRulesBean data) {
            // Glide loads the picture path into the view kept by createView, tied to the given
            // context.
            Glide.with(context).load(data.getPicturePath()).into(imageView);
        }
    }

    /**
     * An inner class, so its item clicks can reach the outer listener set by init.
     */
    public class NotificationBannerAdapter extends BaseBannerAdapter<NotificationDataBean.CarouselBean> {

        public NotificationBannerAdapter(List<NotificationDataBean.CarouselBean> data) {
            super(data);
        }

        @Override
        public View createView(VerticalBannerView parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mhome_loop_item, null);
            return view;
        }

        @Override
        public void bindView(View view, NotificationDataBean.CarouselBean item) {
            TextView title = view.findViewById(R.id.tv_title);
            title.setText(item.getNoticeTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it reflects whatever init last
                    // stored.
                    if(listener != null && item != null) listener.onNotificationClick(item);
                }
            });
        }


    }
}
