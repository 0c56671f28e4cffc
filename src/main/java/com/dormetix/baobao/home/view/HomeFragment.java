/*
 * Drives the home screen: it fills a RecyclerView adapter from two sources, banner data through
 * HomeDataRequest and a home model zipped with a pending-order count through ApiManager, and
 * covers the list with a loading overlay until the zipped call ends. That overlay then fades out,
 * and an error container replaces the list when loading fails. Pull-to-refresh reruns only the
 * zipped call. An auth failure on the banner request triggers a token refresh that reloads
 * everything but the red packet marker. Header and item clicks open WebViewActivity pages and
 * record tracking events. Event-bus subscriptions and the marker's frame animation are owned by
 * the view and released in onDestroyView.
 */
package com.dormetix.baobao.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetix.baobao.R;
import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.AppConstants;
import com.dormetix.baobao.basic.BaseImmersionFragment;
import com.dormetix.baobao.event.BBEyeEvent;
import com.dormetix.baobao.event.BBQualifyEvent;
import com.dormetix.baobao.home.model.HomeDataRequest;
import com.dormetix.baobao.home.model.entity.Choice;
import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.home.model.entity.HomeDataModel;
import com.dormetix.baobao.home.model.entity.HomeRedpacketData;
import com.dormetix.baobao.home.model.entity.Hot;
import com.dormetix.baobao.home.model.entity.Prefecture;
import com.dormetix.baobao.home.model.entity.Recommend;
import com.dormetix.baobao.homepager.model.entity.ToBePaidCountData;
import com.dormetix.baobao.home.view.widget.HomeRecyclerViewAdapter;
import com.dormetix.baobao.network.ApiManager;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseObserver;
import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.baobao.search.ui.BBSearchActivity;
import com.dormetix.baobao.userlogin.model.entity.TestLogoutInfo;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.BBResponse;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.utiles.TokenRefresher;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.baobao.widget.FrameAnimation;
import com.dormetix.limabase.utils.DensityUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class HomeFragment extends BaseImmersionFragment implements HomeRecyclerViewAdapter.HeaderActionListener, HomeRecyclerViewAdapter.HotItemClickListener {

    /**
     * Last banner payload from requestHomeData; it is only stored here, and the adapter receives
     * it separately.
     */
    private HomeData homeData;
    private ImageView animImageView;
    private FrameLayout loadingContent;

    private ProgressBar loadingProgress;
    private View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View networkErrorContainer;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private HomeRecyclerViewAdapter adapter;
    /**
     * Marker animation bound to animImageView; onDestroyView sets it to null so a recreated view
     * builds a new one for its own ImageView.
     */
    private FrameAnimation frameAnimation;
    private View topView;
    private View toolbarView;
    /**
     * Event-bus subscriptions owned by this fragment; disposeAll empties the list, so calling it
     * again from both onDestroyView and onDestroy is harmless.
     */
    private List<Disposable> disposables = new ArrayList<>();
    private RelativeLayout searchLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Views must be found before setupSwipeRefresh and initListeners use them, and loadData
        // needs the adapter and the loading overlay, so this order is required.
        rootView = inflater.inflate(R.layout.fragment_home_layout, container, false);
        initViews();
        setupSwipeRefresh();
        initListeners();
        loadData(false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Result is discarded here; onStoreClick and openProduct call the same check again and use
        // its result.
        UserInfoManager.getInstance().isDefaultPhone();

        if (frameAnimation != null && frameAnimation.isPaused()) {
            frameAnimation.resume();
        }

        // Runs on every resume, including the first, so the count is fetched here as well as
        // inside fetchHomeData during onCreateView.
        refreshToBePaidCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If onDestroyView already ran, the list is empty and frameAnimation is null, so these
        // steps do nothing.
        disposeAll();

        if (frameAnimation != null) {
            frameAnimation.pauseAnimation();
        }
    }

    private void initViews() {
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.home_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is passed as both the header action listener and the hot item listener.
        adapter = new HomeRecyclerViewAdapter(this, this);
        recyclerView.setAdapter(adapter);

        topView = rootView.findViewById(R.id.view_top);
        toolbarView = rootView.findViewById(R.id.view_toolbar);

        toolbar = rootView.findViewById(R.id.tool_bar);

        networkErrorContainer = rootView.findViewById(R.id.network_error_container);
        loadingProgress = rootView.findViewById(R.id.loading_progress);
        loadingContent = rootView.findViewById(R.id.fl_loadingContent);

        animImageView = rootView.findViewById(R.id.iv_anim);
        searchLayout = rootView.findViewById(R.id.rl_search);
    }

    @SuppressLint("CheckResult")
    private void initListeners() {
        searchLayout.setOnClickListener(this::onSearchClick);
        rootView.findViewById(R.id.refresh_tv).setOnClickListener(this::onRefreshClick);
        animImageView.setOnClickListener(this::onInviteClick);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // onScrollStateChanged only calls super; all the work is in onScrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fade the top bar in over the first 170dp of scrolling
                int distance = CommonUtils.getScrollDistance(recyclerView);
                // A negative distance clears the bar; at or beyond the threshold it is set fully
                // opaque once, and the alpha check skips repeat writes while the user keeps
                // scrolling.
                if (distance < 0) {
                    topView.setAlpha(0f);
                    toolbarView.setAlpha(0f);
                } else if (distance >= CommonUtils.dpToPx(getActivity(), 170)) {
                    if (topView.getAlpha() != 1) {
                        topView.setAlpha(1f);
                        toolbarView.setAlpha(1f);
                    }
                } else {
                    // Linear ratio of distance to the threshold: if dpToPx returns 510 for 170dp,
                    // a distance of 255 gives alpha 0.5.
                    Float alpha = (new Float(distance) / new Float(CommonUtils.dpToPx(getActivity(), 170)));
                    topView.setAlpha(alpha);
                    toolbarView.setAlpha(alpha);
                }
            }
        });

        // Any BBQualifyEvent rebinds the whole list; the raw Consumer casts each item to the event
        // type it observes.
        addDisposable(EventBus.getInstance().observe(BBQualifyEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onEvent((BBQualifyEvent)o);
            }

            public void onEvent(BBQualifyEvent event) throws Exception {
                adapter.notifyDataSetChanged();
            }
        }));

        // BBEyeEvent is handled the same way: the whole adapter is notified.
        addDisposable(EventBus.getInstance().observe(BBEyeEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onEvent((BBEyeEvent)o);
            }

            public void onEvent(BBEyeEvent event) throws Exception {
                adapter.notifyDataSetChanged();
            }
        }));
    }

    private void onSearchClick(View view) {
        openSearch();
        saveValue(TrackingEvents.homeSearchEvent);
    }

    private void onRefreshClick(View view) {
        loadData(false);
    }

    private void onInviteClick(View view) {
        // getContext may be null once the fragment is detached; startWebView then returns without
        // opening anything.
        startWebView(getContext(),"扫码邀约", UrlBuilder.inviteUrl());
    }

    private void onRefresh() {
        // Swipe refresh reloads only the home model and count; the banners and the red packet
        // marker are not requested again.
        fetchHomeData(true);
    }

    private void addDisposable(Disposable disposable) {
        // The contains check keeps a subscription from being added twice, so disposeAll disposes
        // each one only once.
        if (!disposables.contains(disposable)) {
            disposables.add(disposable);
        }
    }

    private void disposeAll() {
        for (Disposable disposable : disposables) {
            // Subscriptions that have already ended are skipped, and the list is cleared after the
            // loop so later calls find nothing to dispose.
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    private void showHomeData(HomeData homeData) {
        adapter.setBanners(homeData);
    }

    private void showHomeDataModel(HomeDataModel homeDataModel) {
        adapter.setModel(homeDataModel);
    }

    private void showNetworkError(boolean show) {
        if (show) {
            // Visibility changes only when the current state differs, so the error view and the
            // list are never both visible after a call.
            if (networkErrorContainer.getVisibility() == View.GONE) {
                networkErrorContainer.setVisibility(View.VISIBLE);
            }

            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (networkErrorContainer.getVisibility() == View.VISIBLE) {
                networkErrorContainer.setVisibility(View.GONE);
            }

            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The banner data and the combined home model and count request run every time. With
     * isRefresh true, as after a token refresh succeeds, the red packet marker is not requested
     * again; it runs only on a first load or a retry tap.
     */
    private void loadData(boolean isRefresh) {
        // The overlay is shown before any request starts; it is faded out later by
        // handleLoadFailure, from onHomeDataLoaded or onHomeDataError, or when the banner request
        // fails.
        showLoading();
        requestHomeData();
        fetchHomeData(false);
        if (!isRefresh) {
            loadRedpacketMarker();
        }
    }

    private void setupSwipeRefresh() {
        // Sizes and offsets below are passed straight to SwipeRefreshLayout; the offsets are start
        // 60 and end 200 with the scale flag on, and the end target is 240.
        swipeRefreshLayout.setSize(CommonUtils.dpToPxSystem(20));
        swipeRefreshLayout.setProgressViewOffset(true, 60, 200);
        swipeRefreshLayout.setProgressViewEndTarget(true, 240);
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.tab_active_color)
        );
    }

    public void hideLoadingContent() {
        // Fades the overlay from 1 to 0 over 350 ms and sets it to GONE at the end; showLoading
        // restores alpha to 1, because a finished fade leaves it at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingContent, "alpha", 1.0f, 0);
        animator.setDuration(350);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loadingContent.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private void refreshToken() {
        Logger.logInfo("dev", "refreshToken");
        // On success the whole screen reloads with isRefresh true, which skips the red packet
        // marker.
        TokenRefresher.addCallbackAndRefresh(new TokenRefresher.RefreshCallback() {
            @Override
            public void onSuccess() {
                loadData(true);
            }

            @Override
            public void onFailure() {

                // The failure work is posted to the main looper, and it stops if the activity is
                // gone or finishing, because getActivity is needed to reach the app component.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity()==null||getActivity().isFinishing()){
                            return;
                        }

                        // Remaps this domain key before the logout service is built, so the
                        // request resolves against that host.
                        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://api.company.example");

                        TestLogoutInfo info = new TestLogoutInfo();
                        info.setMethName("HomeFragment-refreshToken-onFailed");
                        info.setMobile(UserInfoManager.getInstance().getPhone());
                        // The logout call has no observer for its result; only the request itself
                        // is sent, on the io scheduler.
                        DensityUtils.obtainAppComponent(getActivity())
                                .repositoryManager().obtainRetrofitService(ApiService.class).logout(info).
                                subscribeOn(Schedulers.io()).subscribe();
                    }
                });

            }
        });
    }


    @Override
    public void onPlanBookClick() {
        // Agency id and top org id come from the current session user and fill the list URL built
        // by UrlBuilder.
        openWebView(UrlBuilder.prospectusListUrl(UserInfoManager.getInstance().getUserInfo().getAgencyId(),UserInfoManager.getInstance().getUserInfo().getTopOrgId()),getResources().getString(R.string.planbook));
        saveValue(TrackingEvents.planbookEvent);
    }

    @Override
    public void onCompareClick() {
        openWebView(UrlBuilder.productListUrl(),getResources().getString(R.string.productcompare));
        saveValue(TrackingEvents.productVsEvent);
    }

    @Override
    public void onStoreClick() {
        // While the account still uses the default phone, a toast is shown and the store page is
        // not opened.
        if (UserInfoManager.getInstance().isDefaultPhone()) {
            ToastHelper.getInstance(getActivity()).showLongToast("账号审核通过即可使用");
        } else {
            openWebView(UrlBuilder.microShopUrl(), getResources().getString(R.string.small_store));
            saveValue(TrackingEvents.microStoreEvent);
        }
    }

    @Override
    public void onCanvassClick() {
        openWebView(UrlBuilder.evaluateTotalUrl(),getResources().getString(R.string.evaluating));
        saveValue(TrackingEvents.pingceEvent);

    }

    @Override
    public void onTodoEventClick() {
        openWebView(UrlBuilder.waitSomeUrl(),getResources().getString(R.string.todoevent));
        saveValue(TrackingEvents.homeWaitTaskEvent);
    }

    @Override
    public void onBannerClick(String actionUrl) {
        if (!TextUtils.isEmpty(actionUrl)) {
            Uri uri = Uri.parse(actionUrl);
            // Only a banner whose path is exactly /shop/microShop is rebuilt, from its own scheme,
            // AppConfig.host and that path, so its original host, query and fragment are dropped.
            // Any other URL is used unchanged.
            actionUrl = "/shop/microShop".equals(uri.getPath()) ? String.format("%s://%s%s", uri.getScheme(), AppConfig.host, uri.getPath()) : actionUrl;
            // A null title means openWebView adds no title extra for banner pages.
            openWebView(actionUrl, null);
            saveValue(TrackingEvents.homeBannerClkEvent);
        }
    }

    @Override
    public void onRecommendClick(String actionUrl, Recommend entity) {
        if (!TextUtils.isEmpty(actionUrl)) {
            // String.replace swaps every occurrence of each placeholder, top org id for the
            // channel tag and agency id for the agency tag. A URL without the tags passes through
            // unchanged.
            if (actionUrl.contains("#channelId#")) {
                actionUrl = actionUrl.replace("#channelId#", UserInfoManager.getInstance().getUserInfo().getTopOrgId());
            }

            if (actionUrl.contains("#agencyId#")) {
                actionUrl = actionUrl.replace("#agencyId#", UserInfoManager.getInstance().getUserInfo().getAgencyId());
            }
            // The static shareRequest is assigned before the activity starts, so it is already set
            // when WebViewActivity runs. The share text embeds the insurer name through
            // String.format.
            WebViewActivity.shareRequest = UrlBuilder.buildPreshareRequest(UserInfoManager.getInstance().getUserInfo().getAgencyId(), entity.getProductId(), actionUrl, entity.getTemplateContent().getImageUrl(), entity.getInsurerName(), String.format("为您推荐%s，详情请点击", entity.getInsurerName()), UserInfoManager.getInstance().getToken());
            openWebView(actionUrl, getResources().getString(R.string.product_detail));

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("agencyId", UserInfoManager.getInstance().getUserInfo().getAgencyId());
            // Analytics records the template content's product id, not entity.getProductId, which
            // went into the share request.
            map.put("productId", entity.getTemplateContent().getProductId());
            MobclickAgent.onEvent(getActivity(), "Home_product_select", map);

            saveValue(TrackingEvents.homeProductClickEvent);
        }
    }

    @Override
    public void onChoiceClick(String actionUrl, Choice entity) {
        // Same placeholder substitution, share request and analytics event as onRecommendClick,
        // with no saveValue tracking call.
        if (!TextUtils.isEmpty(actionUrl)) {
            if (actionUrl.contains("#channelId#")) {
                actionUrl = actionUrl.replace("#channelId#", UserInfoManager.getInstance().getUserInfo().getTopOrgId());
            }
            if (actionUrl.contains("#agencyId#")) {
                actionUrl = actionUrl.replace("#agencyId#", UserInfoManager.getInstance().getUserInfo().getAgencyId());
            }
            WebViewActivity.shareRequest = UrlBuilder.buildPreshareRequest(UserInfoManager.getInstance().getUserInfo().getAgencyId(), entity.getProductId(), actionUrl, entity.getTemplateContent().getImageUrl(), entity.getInsurerName(), String.format("为您推荐%s，详情请点击", entity.getInsurerName()), UserInfoManager.getInstance().getToken());
            openWebView(actionUrl, getResources().getString(R.string.product_detail));

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("agencyId", UserInfoManager.getInstance().getUserInfo().getAgencyId());
            map.put("productId", entity.getTemplateContent().getProductId());
            MobclickAgent.onEvent(getActivity(), "Home_product_select", map);
        }
    }

    @Override
    public void onHotItemClick(int index, Hot hot) {
        openProduct(hot);
    }

    private void openProduct(Object obj) {
        // Default-phone accounts get a toast and nothing opens; the null check comes only after
        // that branch.
        if (UserInfoManager.getInstance().isDefaultPhone()) {
            ToastHelper.getInstance(getActivity()).showLongToast("账号审核通过即可投保");
        } else {
            if (obj == null) {
                return;
            }
            String actionUrl = "";

            String imageUrl = "";
            String productName = "";
            String productCode = "";
            String productId = "";
            // Any object that is not a Hot is cast to Prefecture, so callers must pass one of
            // these two types or the cast throws.
            if (obj instanceof Hot) {
                actionUrl = ((Hot) obj).getTemplateContent().getProposalUrl();
                imageUrl = ((Hot) obj).getTemplateContent().getImageUrl();
                productName = ((Hot) obj).getInsurerName();
                // productCode comes from the template content and productId from the entity; the
                // share request uses productId, while the page opener and analytics use
                // productCode.
                productCode = ((Hot) obj).getTemplateContent().getProductId();
                productId = ((Hot) obj).getProductId();
            } else {
                actionUrl = ((Prefecture) obj).getTemplateContent().getProposalUrl();
                imageUrl = ((Prefecture) obj).getTemplateContent().getImageUrl();
                productName = ((Prefecture) obj).getInsurerName();
                productCode = ((Prefecture) obj).getTemplateContent().getProductId();
                productId = ((Prefecture) obj).getProductId();
            }

            // A missing proposal URL ends the click silently, with no page and no analytics event.
            if (!TextUtils.isEmpty(actionUrl)) {
                if (actionUrl.contains("#channelId#")) {
                    actionUrl = actionUrl.replace("#channelId#", UserInfoManager.getInstance().getUserInfo().getTopOrgId());
                }

                if (actionUrl.contains("#agencyId#")) {
                    actionUrl = actionUrl.replace("#agencyId#", UserInfoManager.getInstance().getUserInfo().getAgencyId());
                }
                WebViewActivity.shareRequest = UrlBuilder.buildPreshareRequest(UserInfoManager.getInstance().getUserInfo().getAgencyId(), productId, actionUrl, imageUrl, productName, String.format("为您推荐%s，详情请点击", productName), UserInfoManager.getInstance().getToken());
                // Opens through CommonUtils with the product code as an extra argument, rather
                // than through openWebView.
                CommonUtils.openWebPageWithText(actionUrl, getResources().getString(R.string.product_detail), productCode, getContext());
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("agencyId", UserInfoManager.getInstance().getUserInfo().getAgencyId());
                map.put("productId", productCode);
                MobclickAgent.onEvent(getActivity(), "Home_product_select", map);
            }
        }
    }

    private void openWebView(String url, String title) {
        Logger.logInfo("url:"+url,"title:"+title);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Each extra is added only when non-empty, so WebViewActivity may receive an intent with
        // no URL or no title.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        startActivity(intent);
    }

    private void requestHomeData() {
        // The fragment itself is passed to the request along with the callback.
        HomeDataRequest.requestHomeDate(new HomeDataRequest.RequestCallback() {
            @Override
            public void success(HomeData homeData) {
                HomeFragment.this.homeData = homeData;
                showHomeData(homeData);
            }

            @Override
            public void failed(ResultStatus resultStatus) {
                // An auth error code leads to refreshToken instead of the error view, and the
                // loading overlay is left visible until that reload finishes.
                if (ResultStatus.isAuthError(resultStatus.getCode()))
                    refreshToken();
                else {
                    // Any other failure shows the error container and fades the overlay, even if
                    // the zipped call is still running.
                    handleLoadFailure(true);
                }
            }
        }, this);
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        // Alpha is reset because hideLoadingContent leaves the overlay at alpha 0 before setting
        // it GONE.
        loadingContent.setAlpha(1f);
        loadingContent.setVisibility(View.VISIBLE);
    }

    /**
     * The flag selects the error-view state: true shows the error container, false shows the list.
     * The overlay fades in both cases.
     */
    private void handleLoadFailure(boolean show) {
        showNetworkError(show);
        hideLoadingContent();
    }

    private Observable<BBResponse<HomeDataModel>> requestHomeDataModel() {
        // The domain mapping is set before the request is built so it resolves against
        // AppConfig.opDomainUrl.
        RetrofitUrlManager.getInstance().putDomain("op.zhongbaounion.com", AppConfig.opDomainUrl);
        return ApiManager.getApi().getHomeData().subscribeOn(Schedulers.io());
    }

    private void fetchHomeData(boolean isRefresh) {
        // zip emits only after both requests emit; an error in either one goes to onHomeDataError.
        // bindUntilEvent ends the chain when the fragment reaches DESTROY.
        Observable.zip(requestHomeDataModel(), requestToBePaidCount(), (t1, t2) -> zipResponses(t1, t2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(response -> onHomeDataLoaded(isRefresh, response), throwable -> onHomeDataError(isRefresh, throwable));
    }

    /**
     * Wraps both responses in one Pair; the observable from Observable.error is not subscribed or
     * returned, so a null payload still yields a Pair.
     */
    private static Pair zipResponses(BBResponse<HomeDataModel> t1, BasicResponse<ToBePaidCountData> t2) throws Exception {
        if (t1.getData() == null) {
            Observable.error(new Throwable("is empty"));
        }
        return new Pair(t1, t2);
    }

    private void onHomeDataLoaded(boolean isRefresh, Pair pair) throws Exception {
        BBResponse<HomeDataModel> homeDataModelBBResponse = (BBResponse<HomeDataModel>) pair.first;
        BasicResponse<ToBePaidCountData> toBePaidCountDataBasicResponse = (BasicResponse<ToBePaidCountData>) pair.second;

        // The count is applied only when the home model payload is non-null, so a count that
        // arrives with an empty model is dropped.
        if (homeDataModelBBResponse != null && homeDataModelBBResponse.getData() != null) {
            showHomeDataModel(homeDataModelBBResponse.getData());
            updateToBePaidCount(toBePaidCountDataBasicResponse);
        }
        // A swipe refresh only stops the spinner. A first load or retry passes false to
        // handleLoadFailure, which hides the error view, shows the list and fades the overlay.
        if (isRefresh) { // dismissLoading
            swipeRefreshLayout.setRefreshing(false);
        } else {
            handleLoadFailure(false);
        }
    }

    private void onHomeDataError(boolean isRefresh, Throwable throwable) throws Exception {
        // A failed swipe refresh keeps the current list and only stops the spinner; on a first
        // load the error container replaces the list.
        if (isRefresh) { // dismissLoading
            swipeRefreshLayout.setRefreshing(false);
        } else {
            handleLoadFailure(true);
        }
    }

    private Observable<BasicResponse<ToBePaidCountData>> requestToBePaidCount() {
        // Maps the DOMAIN key to an https URL on AppConfig.host before the count request is built.
        RetrofitUrlManager.getInstance().putDomain("DOMAIN", "https://" + AppConfig.host);
        return ApiManager.getApi().getToBePaidCount().subscribeOn(Schedulers.io());
    }

    private void updateToBePaidCount(BasicResponse<ToBePaidCountData> basicResponse) {
        // Both the response and its content must be non-null; otherwise the adapter keeps its
        // previous value.
        if (basicResponse != null && basicResponse.getContent() != null) {
            int orderCount = basicResponse.getContent().getOrderToBePaidCount();
            adapter.setBannerIndex(orderCount);
        }
    }

    private void refreshToBePaidCount() {
        RetrofitUrlManager.getInstance().putDomain("DOMAIN", "https://" + AppConfig.host);
        // Stand-alone count refresh run on every resume; errors go to ignoreError and the list is
        // left as it was.
        ApiManager.getApi().getToBePaidCount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(response -> handleToBePaidCount(response), throwable -> ignoreError(throwable));
    }

    /**
     * Errors from the resume-time count refresh end here with no effect.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    private void handleToBePaidCount(BasicResponse<ToBePaidCountData> response) throws Exception {
        updateToBePaidCount(response);
    }

    private void loadRedpacketMarker() {
        // The marker is requested with the merchant id from AppConstants. Token expiry and failure
        // callbacks do nothing, so the image keeps whatever visibility it had.
        ApiManager.getApi().getOpenness(AppConstants.getMerchantId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BBResponse<HomeRedpacketData>>() {
                    @Override
                    public void onSuccess(BBResponse<HomeRedpacketData> response) {
                        // The image and its animation appear only when the payload has the
                        // increase-user-marker flag set; any other response hides the image.
                        if (null != response && null != response.getData() && response.getData().isIncreaseUserMarker()) {
                            animImageView.setVisibility(View.VISIBLE);
                            startFrameAnimation(animImageView);
                        } else {
                            animImageView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onTokenExpired() {

                    }

                    @Override
                    public void onFailure(ResultStatus resultStatus) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the bus subscriptions when the view goes; the Rx chains bound to DESTROY keep
        // running until onDestroy.
        disposeAll();
        if (frameAnimation != null) {
            frameAnimation.pauseAnimation();
            frameAnimation = null;
        }
    }

    private void startFrameAnimation(ImageView imageView) {
        // The animation is created once per view. Later marker responses reuse the existing instance,
        // and onPause and onResume pause and resume that same one.
        if (frameAnimation == null) {
            // Thirteen frames from loadMoneyIconIds with 75 passed as the frame interval argument
            // and true as the last flag; the listener callbacks are empty.
            frameAnimation = new FrameAnimation(imageView, loadMoneyIconIds(), 75, true);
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

    // Frames money_icon1..7 forward, then money_icon6..1 back
    private int[] loadMoneyIconIds() {
        int[] frameIconIds = new int[13];
        // Loop index i runs from 1 to 13. For i up to 7 it stores money_icon i; after that it
        // stores money_icon (14 - i), so i 8 gives icon 6 and i 13 gives icon 1.
        for (int i = 1; i <= 13; i++) {
            if (i <= 7) {
                // getIdentifier returns 0 for a missing drawable name, and that 0 would be stored
                // in the array.
                frameIconIds[i - 1] = getResources().getIdentifier("money_icon" + i, "drawable", getActivity().getPackageName());
            } else {
                frameIconIds[i - 1] = getResources().getIdentifier("money_icon" + (14 - i), "drawable", getActivity().getPackageName());
            }
        }
        return frameIconIds;
    }

    public void startWebView(Context context, String title, String url) {
        // A null context or empty URL returns before any intent is built; an empty title only
        // omits the title extra.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);

        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        }

        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }

        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused here and resumed in onResume only if isPaused reports true.
        if (frameAnimation != null) {
            frameAnimation.pause();
        }
    }

    private void openSearch() {
        Intent intent = new Intent(getActivity(), BBSearchActivity.class);
        // Uses getActivity directly, so this must run while the fragment is attached.
        getActivity().startActivity(intent);
    }
    @Override
    public void initImmersionBar() {
        // The immersion bar is set up against the view_top view, the same view whose alpha the
        // scroll listener changes.
        initImmersionBar(this, R.id.view_top);
    }

    public void saveValue(String eventId) {
        // Every home tracking call is filed under TrackingEvents.homeEvent, with the specific
        // event id passed as the value.
        Analytics.getInstance().trackEventWithValue(TrackingEvents.homeEvent, eventId);
    }


}
