/*
 * Drives the home screen as the view side of a presenter: it inflates the layout, hands the header
 * and tab areas to two injected helpers, then asks the presenter for data. The presenter calls
 * back through the show and hide methods to fill banners, tabs, notices and badge counts, and to
 * fade out the loading covers or show the network error view. Taps on icons, banners and tiles
 * become web pages, a landing page, search or a customer-service screen. Lifecycle callbacks pause
 * and resume the banner helper and a looping frame animation, and the tab selection slides the
 * service button in or out.
 */
package com.dormetix.baobao.homepager.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.dormetix.baobao.R;
import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.basic.BaseMVPFragment;
import com.dormetix.baobao.homepager.contract.ModuleHomeContract;
import com.dormetix.baobao.homepager.di.DaggerHomeComponent;
import com.dormetix.baobao.homepager.model.HlbBannerDataBean;
import com.dormetix.baobao.homepager.model.HlbBannerGridDataBean;
import com.dormetix.baobao.homepager.model.entity.ActivityLandingPageBean;
import com.dormetix.baobao.homepager.model.entity.BannerDataBean;
import com.dormetix.baobao.homepager.model.entity.NotificationDataBean;
import com.dormetix.baobao.homepager.model.entity.OnlineServiceBean;
import com.dormetix.baobao.homepager.model.entity.TabInfoDataBean;
import com.dormetix.baobao.homepager.navigation.LandingPageHelper;
import com.dormetix.baobao.homepager.presenter.ModuleHomePresenter;
import com.dormetix.baobao.homepager.widget.BBSwipRefreshLayout;
import com.dormetix.baobao.homepager.widget.BadgeView;
import com.dormetix.baobao.homepager.widget.tab.HeaderWidget;
import com.dormetix.baobao.homepager.widget.tab.TabPagerController;
import com.dormetix.baobao.homepager.widget.listener.ServiceClickListener;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.NavigationUtils;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.baobao.widget.FrameAnimation;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.utils.DensityUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

import pl.droidsonroids.gif.GifImageView;

public class ModuleHomeFragment extends BaseMVPFragment<ModuleHomePresenter>
        implements ModuleHomeContract.HomeFragmentModule, ServiceClickListener {

    /**
     * Set once in initView; bindViews, onActivityCreated2 and the helpers all look up views
     * through it, so none of them may run before initView.
     */
    private View rootView;
    /**
     * Filled by the component built in inject; both helpers are used in onActivityCreated2 and the
     * lifecycle callbacks, so injection has to happen first.
     */
    @Inject
    HeaderWidget bannerAdapter;
    @Inject
    TabPagerController tabAdapter;

    ImageView messageIcon;
    ImageView serviceIcon;
    ImageView animIcon;

    TextView todoText;
    TextView storeText;
    TextView canvassText;

    GifImageView addUserGif;
    FrameLayout loadingContent;
    FrameLayout loadingContentTop;
    View networkErrorView;

    BBSwipRefreshLayout swipeRefresh;
    AppBarLayout appBarLayout;
    RelativeLayout searchLayout;

    /**
     * Both flags are set only at the end of a slide animation, so while a slide is running they
     * still describe the position it started from.
     */
    private boolean serviceShown = true;
    private boolean serviceHidden = false;
    private boolean wasVisible = false;

    /**
     * Each badge is created on first need and then reused, so its target view and margins come
     * from that first call.
     */
    private BadgeView newDynamicBadge;
    private BadgeView messageBadge;
    private BadgeView todoBadge;
    private BadgeView canvassBadge;

    /**
     * Stays null until startFrameAnimation runs from bindViews; the lifecycle callbacks check for
     * null because they can run before that.
     */
    private FrameAnimation frameAnimation;

    @Override
    public void onLandingPageClick(String entrancePage, String landingId, ActivityLandingPageBean entranceParamsBean) {
        openLandingPage(entrancePage, landingId, entranceParamsBean);
    }

    @Override
    public void openUrl(String url) {
        navigateUrl(url);
    }

    @Override
    public void inject(@NonNull AppComponent appComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mhome_fragment_modulehome, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        bannerAdapter.init(rootView, rootView.getContext(), this);
        tabAdapter.init(rootView, this::onServiceSelected);

        bindViews();
        setListeners();

        presenter.loadHomeData(false);
    }

    /**
     * Tab 0 slides the button back in after a 300 ms delay, tab 2 slides it out at once, and every
     * other position leaves it as it is.
     */
    private void onServiceSelected(int position) {
        // 根据选中的页签滑入或滑出客服按钮
        if (position == 0) {
            // The hidden flag is read when the delayed task runs, not when the tab is picked, so a
            // slide-out that finished in the meantime still gets undone.
            serviceIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (serviceHidden) {
                        slideServiceIn();
                    }
                }
            }, 300);
        } else if (position == 2) {
            if (!serviceHidden) {
                slideServiceOut();
            }
        }
    }

    /**
     * Caches the views that the listeners and the presenter callbacks use; it also creates the
     * frame animation, so it must run once rootView exists.
     */
    public void bindViews() {
        messageIcon = rootView.findViewById(R.id.iv_message);
        serviceIcon = rootView.findViewById(R.id.iv_server);
        animIcon = rootView.findViewById(R.id.iv_anim);

        todoText = rootView.findViewById(R.id.tools_todo_event);
        storeText = rootView.findViewById(R.id.tools_store);
        canvassText = rootView.findViewById(R.id.tools_canvass);

        addUserGif = rootView.findViewById(R.id.adduser_gif);
        loadingContent = rootView.findViewById(R.id.fl_loadingContent);
        loadingContentTop = rootView.findViewById(R.id.fl_loadingContentTop);
        networkErrorView = rootView.findViewById(R.id.network_error_container);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        appBarLayout = rootView.findViewById(R.id.appbar_layout);
        searchLayout = rootView.findViewById(R.id.rl_search);

        startFrameAnimation(animIcon);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs bindViews to have run first, because every listener is attached to a cached view.
     */
    public void setListeners() {
        setupAppBarListener();
        setupAppBarDrag();

        // A pull on the refresh layout asks the presenter to reload; the presenter later calls
        // finishRefresh to stop the spinner.
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        messageIcon.setOnClickListener(this::onMessageClick);
        addUserGif.setOnClickListener(this::onScanClick);
        serviceIcon.setOnClickListener(this::onServiceClick);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openSearchPage(getActivity());
            }
        });
        animIcon.setOnClickListener(this::onAnimClick);
    }

    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        presenter.refreshHomeData();
    }

    private void onMessageClick(View v) {
        NavigationUtils.openWebPage(UrlBuilder.notifyMessageUrl(), "消息", getActivity());
    }

    private void onScanClick(View v) {
        NavigationUtils.openWebPage(UrlBuilder.inviteUrl(), "扫码邀约", getActivity());
    }

    /**
     * Opens the Unicorn customer-service screen, with a source that names this page and asks for
     * the robot to answer first.
     */
    private void onServiceClick(View v) {

        ConsultSource source = new ConsultSource("https://qiyukf.com", "主页面",
                "custom information string");

        // Both the group and the robot id are parsed from the literal "0", so the value sent is 0.
        source.groupId = Long.parseLong("0");
        //标识开发者客户端指定客服分配的组
        source.robotFirst = true;

        source.robotId = Long.parseLong("0");
        // 指定机器人

        Unicorn.openServiceActivity(getActivity(), "客服", source);

    }

    /**
     * Opens the same invite address as the scan icon, but through openWebView, which starts
     * WebViewActivity directly.
     */
    private void onAnimClick(View v) {
        openWebView(this.getContext(), "扫码邀约", UrlBuilder.inviteUrl());
    }

    /**
     * Fades the main loading cover from opaque to clear over 350 ms and only then removes it from
     * layout, so the content appears without a jump.
     */
    public void fadeOutLoading() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingContent, "alpha", 1f, 0f);
        animator.setDuration(350);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loadingContent.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public void fadeOutLoadingTop() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingContentTop, "alpha", 1f, 0f);
        animator.setDuration(350);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loadingContentTop.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    @Override
    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        setNetworkErrorVisible(false);
        fadeOutLoading();
    }

    @Override
    public void showBanners(List<HlbBannerDataBean> hlbBannerDataBeans) {
        bannerAdapter.setBanners(hlbBannerDataBeans);
    }

    @Override
    public void showBannerGrid(List<HlbBannerGridDataBean> hlbBannerGridDataBeans) {
        bannerAdapter.setBannerGrid(hlbBannerGridDataBeans);
    }

    @Override
    public void showTabs(List<TabInfoDataBean> tabInfo) {
        tabAdapter.setupTabs(tabInfo);
        tabAdapter.updateFragments(tabInfo, getChildFragmentManager(), swipeRefresh);
    }

    @Override
    public void showActivityRules(List<BannerDataBean.ActivityRulesBean> list) {
        bannerAdapter.setActivityRules(list);
    }

    @Override
    public void showUnreadCount(int msgCount) {
        setMessageBadge(msgCount, messageIcon);
        onPageChanged(msgCount);
    }

    @Override
    public void showLoadError() {
        fadeOutLoading();
        setNetworkErrorVisible(true);
    }

    @Override
    public void hideBannerLoading() {
        setNetworkErrorVisible(false);
        fadeOutLoadingTop();
    }

    @Override
    public void finishRefresh() {
        // Guarded because the presenter may finish a refresh before bindViews has assigned the
        // layout.
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
    }

    /**
     * Moves the service icon from half of mm2px(55) to the right back to 0 over 300 ms, then marks
     * it shown; without a context nothing moves and the flags stay as they were.
     */
    public void slideServiceIn() {
        if (getContext() != null) {
            // The halving happens before the result is widened to float, so an odd pixel count
            // loses its half pixel, e.g. 441 gives 220.
            float length = AutoSizeUtils.mm2px(getContext(), 55) / 2;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(serviceIcon, "translationX", length, 0f).setDuration(300);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    serviceShown = true;
                    serviceHidden = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            objectAnimator.start();
        }
    }

    /**
     * Mirror of slideServiceIn, moving right by the same distance, a little faster at 260 ms, and
     * marking the icon hidden at the end.
     */
    public void slideServiceOut() {
        if (getContext() != null) {
            float length = AutoSizeUtils.mm2px(getContext(), 55) / 2;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(serviceIcon, "translationX", 0f, length).setDuration(260);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    serviceShown = false;
                    serviceHidden = true;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            objectAnimator.start();

        }
    }

    @Override
    public void showNotificationCarousel(List<NotificationDataBean.CarouselBean> list) {
        bannerAdapter.setNotifications(list);
    }

    /**
     * Any count above 0 shows the badge, capped at 100: 42 shows 42, while 100 and 250 both show
     * 100. A count of 0 or less only hides a badge that already exists; it never creates one.
     */
    public void setMessageBadge(int count, View view) {
        if (count > 0) {
            if (messageBadge == null) {
                // measure(0, 0) asks the view for its natural size, since the badge is not laid
                // out yet.
                messageBadge = new BadgeView(getContext());
                messageBadge.measure(0, 0);
                messageBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                messageBadge.setTargetView(view);
                // Right and bottom margins of 3 and 1 dp move the badge in from the icon's corner.
                messageBadge.setBadgeMargin(0, 0, DensityUtils.dpToPx(getContext(), 3), DensityUtils.dpToPx(getContext(), 1));
            }

            if (count >= 100) {
                messageBadge.setBadgeCount(100);
            } else {
                messageBadge.setBadgeCount(count);
            }
            messageBadge.setVisibility(View.VISIBLE);

        } else if (messageBadge != null) {
            messageBadge.setBadgeCount(Integer.parseInt("0"));
            messageBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rules as setMessageBadge: created on the first positive count, capped at 100, and
     * hidden with a 0 count when the number drops to 0 or below.
     */
    public void setCanvassBadge(int count, View view) {
        if (count > 0) {
            if (canvassBadge == null) {
                canvassBadge = new BadgeView(getContext());
                canvassBadge.measure(0, 0);
                canvassBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                canvassBadge.setTargetView(view);
                canvassBadge.setBadgeMargin(0, 0, DensityUtils.dpToPx(getContext(), 3), DensityUtils.dpToPx(getContext(), 1));
            }

            if (count >= 100) {
                canvassBadge.setBadgeCount(100);
            } else {
                canvassBadge.setBadgeCount(count);
            }
            canvassBadge.setVisibility(View.VISIBLE);

        } else if (canvassBadge != null) {
            canvassBadge.setBadgeCount(Integer.parseInt("0"));
            canvassBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showToBePaidCount(int todoCount) {
        setTodoBadge(todoCount, todoText);
    }

    @Override
    public void showNewCount(int canvassCount) {
        setCanvassBadge(canvassCount, canvassText);
    }

    @Override
    public void showPlatformMessage() {
        if (messageIcon != null) {
            messageIcon.setVisibility(View.VISIBLE);
        }
        onBottomVisibilityChanged(true);
    }

    @Override
    public void hidePlatformMessage() {
        if (messageIcon != null) {
            messageIcon.setVisibility(View.INVISIBLE);
        }
        onBottomVisibilityChanged(false);
    }

    @Override
    public void showNewDynamicBadge() {
        if (newDynamicBadge == null) {
            newDynamicBadge = new BadgeView(getContext());
            newDynamicBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            newDynamicBadge.setTargetView(storeText);
            newDynamicBadge.setBadgeMargin(DensityUtils.dpToPx(getContext(), 6), 0, 0, 0);
        }
        newDynamicBadge.setVisibility(View.VISIBLE);
        newDynamicBadge.setBadgeText("新动态");
    }

    @Override
    public void hideNewDynamicBadge() {
        if (newDynamicBadge != null) {
            newDynamicBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showRedpacket() {
        animIcon.setVisibility(View.VISIBLE);
        startFrameAnimation(animIcon);
    }

    @Override
    public void showAnimIcon() {
        animIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Same scheme as the other count badges, but with zero margins, so it sits right on the corner
     * of the to-do label.
     */
    public void setTodoBadge(int count, View view) {
        if (count > 0) {
            if (todoBadge == null) {
                todoBadge = new BadgeView(getContext());
                todoBadge.measure(0, 0);
                todoBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                todoBadge.setTargetView(view);
                todoBadge.setBadgeMargin(0, 0, 0, 0);
            }

            if (count >= 100) {
                todoBadge.setBadgeCount(100);
            } else {
                todoBadge.setBadgeCount(count);
            }
            todoBadge.setVisibility(View.VISIBLE);

        } else if (todoBadge != null) {
            todoBadge.setBadgeCount(Integer.parseInt("0"));
            todoBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only on a view that is GONE or VISIBLE: if the error view is INVISIBLE, neither call
     * changes it.
     */
    private void setNetworkErrorVisible(boolean visible) {
        if (visible) {
            if (networkErrorView.getVisibility() == View.GONE) {
                networkErrorView.setVisibility(View.VISIBLE);
            }
        } else {
            if (networkErrorView.getVisibility() == View.VISIBLE) {
                networkErrorView.setVisibility(View.GONE);
            }
        }
    }

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(this::onOffsetChanged);
    }

    /**
     * The offset is 0 when the app bar is fully open and negative as it collapses, so
     * pull-to-refresh works only at the top; at -120 it is off, back at 0 it is on again.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (swipeRefresh == null) {
            return;
        }
        if (verticalOffset >= 0) {
            swipeRefresh.setEnableRefresh(true);
        } else {
            swipeRefresh.setEnableRefresh(false);
        }
    }

    @Override
    public void openPlanBook() {
        NavigationUtils.openWebPage(UrlBuilder.prospectusListUrl(UserInfoManager.getInstance().getUserInfo().getAgencyId(), UserInfoManager.getInstance().getUserInfo().getTopOrgId()),
                getResources().getString(R.string.mhome_planbook), getActivity());
    }

    @Override
    public void openProductCompare() {
        NavigationUtils.openWebPage(UrlBuilder.productListUrl(), getResources().getString(R.string.mhome_productcompare), getActivity());
        Analytics.getInstance().trackEventWithValue(TrackingEvents.homeEvent, TrackingEvents.productVsEvent);
    }

    /**
     * A landing id wins and goes to the landing page helper. Without one, the entrance address is
     * rewritten and opened as a web page, and if both are empty nothing happens.
     */
    private void openLandingPage(String entrancePage, String landingId, ActivityLandingPageBean entranceParamsBean) {
        if (!TextUtils.isEmpty(landingId)) {
            LandingPageHelper.openLandingPage(getActivity(), entrancePage, landingId, entranceParamsBean);
        } else if (!TextUtils.isEmpty(entrancePage)) {
            Uri parse = Uri.parse(entrancePage);
            // A micro shop path is rebuilt from its scheme, the configured shop host and the path,
            // which drops its host, port and query; the placeholder swaps do not run on this
            // branch.
            if ("/shop/microShop".equals(parse.getPath())) {
                String baseUrl = String.format("%s://%s%s", parse.getScheme(), AppConfig.microShopHost, parse.getPath());
                entrancePage = baseUrl;
            } else {
                if (entrancePage.contains("#channelId#")) {
                    // replace swaps every occurrence, so an address holding #channelId# twice gets
                    // the top organisation id in both places.
                    entrancePage = entrancePage.replace("#channelId#", UserInfoManager.getInstance().getUserInfo().getTopOrgId());
                }
                if (entrancePage.contains("#agencyId#")) {
                    entrancePage = entrancePage.replace("#agencyId#", UserInfoManager.getInstance().getUserInfo().getAgencyId());
                }
            }
            NavigationUtils.openWebPage(entrancePage, null, getContext());
        }

    }

    @Override
    public void openSmallStore() {
        if (UserInfoManager.getInstance().isDefaultPhone()) {
            ToastHelper.getInstance(getActivity()).showLongToast("账号审核通过即可使用");
        } else {
            NavigationUtils.openWebPage(UrlBuilder.microShopUrl(), getResources().getString(R.string.mhome_small_store), getActivity());
            Analytics.getInstance().trackEventWithValue(TrackingEvents.homeEvent, TrackingEvents.microStoreEvent);
        }
    }

    @Override
    public void openEvaluating() {
        NavigationUtils.openWebPage(UrlBuilder.evaluateTotalUrl(), getResources().getString(R.string.mhome_evaluating), getActivity());
        Analytics.getInstance().trackEventWithValue(TrackingEvents.homeEvent, TrackingEvents.pingceEvent);
    }

    @Override
    public void openFamily() {
        NavigationUtils.openWebPage(UrlBuilder.familyPlanUrl(), getResources().getString(R.string.mhome_family), getActivity());
        Analytics.getInstance().trackEventWithValue(TrackingEvents.homeEvent, TrackingEvents.homeWaitTaskEvent);
    }

    /**
     * Same rewrite rules as openLandingPage's fallback branch: micro shop paths go to the
     * configured host, other addresses get the channel and agency placeholders filled in; an empty
     * address opens nothing.
     */
    private void navigateUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri parse = Uri.parse(url);
            if ("/shop/microShop".equals(parse.getPath())) {
                url = String.format("%s://%s%s", parse.getScheme(), AppConfig.microShopHost, parse.getPath());
            } else {
                if (url.contains("#channelId#")) {
                    url = url.replace("#channelId#", UserInfoManager.getInstance().getUserInfo().getTopOrgId());
                }
                if (url.contains("#agencyId#")) {
                    url = url.replace("#agencyId#", UserInfoManager.getInstance().getUserInfo().getAgencyId());
                }
            }
            NavigationUtils.openWebPage(url, null, getContext());
        }
    }

    @Override
    public void onNotificationClick(NotificationDataBean.CarouselBean carouselBean) {
        // Needs a notice id, since the detail address is built from it; a null item or an empty id
        // is ignored.
        if (carouselBean != null && !TextUtils.isEmpty(carouselBean.getNoticeId())) {
            NavigationUtils.openWebPage(UrlBuilder.notifySingleDetailUrl(carouselBean.getNoticeId()), getResources().getString(R.string.mhome_notice_detail), getActivity());
        }
    }

    /**
     * Looks up the child fragment tagged "showBanner" and casts it, so anything else stored under
     * that tag would throw a ClassCastException here.
     */
    public DialogFragment findBannerDialog() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("showBanner");
        return fragment != null ? (DialogFragment) fragment : null;
    }


    @Override
    public void showOnlineService(OnlineServiceBean onlineServiceBean) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (findBannerDialog() != null) {
            findBannerDialog().dismiss();
        }
        if (bannerAdapter != null) {
            bannerAdapter.destroy();
        }
        if (frameAnimation != null) {
            frameAnimation.pauseAnimation();
        }
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void onContentLoadFinished() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdapter != null) {
            bannerAdapter.resume();
        }

        if (frameAnimation != null && frameAnimation.isPaused()) {
            frameAnimation.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerAdapter != null) {
            bannerAdapter.pause();
        }
        if (frameAnimation != null) {
            frameAnimation.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (bannerAdapter != null) {
                bannerAdapter.resume();
            }
        } else {
            if (bannerAdapter != null) {
                bannerAdapter.pause();
            }
        }
    }

    private void onPageChanged(int position) {
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        initImmersionBar(this, R.id.view_top);
    }

    private void onBottomVisibilityChanged(boolean isVisible) {
    }

    private void setupAppBarDrag() {
        // The callback is installed through post so it runs after the current layout pass, once
        // the view has its layout params from the CoordinatorLayout.
        if (appBarLayout != null) {
            appBarLayout.post(this::applyDragCallback);
        }
    }

    private void applyDragCallback() {
        // Both casts assume the app bar sits in a CoordinatorLayout and already has an
        // AppBarLayout.Behavior; a null behavior would throw on the next call.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // 允许拖动 AppBar
                return true;
            }
        });
    }

    /**
     * Does nothing without a context or an address; the address goes in EXTRA_ORIGINATING_URI, and
     * the title is only added when it is not empty.
     */
    public void openWebView(Context context, String titlte, String url) {
        if (context == null || TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        }
        if (!TextUtils.isEmpty(titlte)) {
            intent.putExtra(Intent.EXTRA_TITLE, titlte);
        }
        context.startActivity(intent);
    }


    /** 帧动画 **/
    private void startFrameAnimation(ImageView anim) {
        // Builds the looping animation once, with 75 per frame, on the view passed in first; later
        // calls, such as from showRedpacket, reuse it.
        if (frameAnimation == null) {
            frameAnimation = new FrameAnimation(anim, loadFrameIds(), 75, true);
            frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                }

                @Override
                public void onAnimationRepeat() {
                }
            });
        }
    }

    /**
     * Loop values 1 to 7 map to money_icon1 to money_icon7, and 8 to 13 map to 14 minus the loop
     * value, so 8 gives 6 and 13 gives 1. That makes 13 ids, with the frames running up and then
     * back down.
     */
    private int[] loadFrameIds() {
        int length = 13;
        int[] ids = new int[length];
        // 先正序 money_icon1~7，再倒序 money_icon6~1
        for (int loop = 1; loop <= length; loop++) {
            if (loop <= 7) {
                // getIdentifier returns 0 for a name it can't find, and getActivity must not be
                // null here, since its package name is read on every pass.
                ids[loop - 1] = getResources().getIdentifier("money_icon" + loop, "drawable", getActivity().getPackageName());
            } else {
                ids[loop - 1] = getResources().getIdentifier("money_icon" + (14 - loop), "drawable", getActivity().getPackageName());
            }
        }
        return ids;
    }
}
