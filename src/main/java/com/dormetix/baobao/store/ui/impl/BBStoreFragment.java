/*
 * Runs a product store screen with a category list, a paged product list, a tag row capped at four
 * tags, a sort popup, banner and design strips, and a company filter overlay. User actions reset
 * the relevant filter fields and the page counter, then call the presenter, which answers through
 * the StoreView callbacks such as showTags, showQueryResult, showMoreResults, showCompanies and
 * showError. The filter fields (selectedCompanies, selectedCategory, selectedTag, orderType) and
 * the page counter are shared by the query builders and load-more, so they must be set before each
 * presenter call. Token and qualification event subscriptions are also registered with the
 * presenter, and are disposed in onDestroyView or through presenter.dispose() in onDestroy.
 */
package com.dormetix.baobao.store.ui.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseImmersionFragment;
import com.dormetix.baobao.event.BBEyeEvent;
import com.dormetix.baobao.event.BBQualifyEvent;
import com.dormetix.baobao.event.BBTokenEvent;
import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.homepager.model.entity.ActivityLandingPageBean;
import com.dormetix.baobao.homepager.navigation.LandingPageHelper;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.search.ui.BBSearchActivity;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.store.model.entity.BBCategoryInfo;
import com.dormetix.baobao.store.model.entity.BBCompanyInfo;
import com.dormetix.baobao.store.model.entity.BBDesign;
import com.dormetix.baobao.store.model.entity.BBPagerInfo;
import com.dormetix.baobao.store.model.entity.BBProductTag;
import com.dormetix.baobao.store.model.entity.BBQueryResult;
import com.dormetix.baobao.store.model.entity.BBTagInfo;
import com.dormetix.baobao.store.presenter.StorePresenter;
import com.dormetix.baobao.store.presenter.impl.StorePresenterImpl;
import com.dormetix.baobao.store.ui.StoreView;
import com.dormetix.baobao.store.ui.widget.BBBannerImageLoader;
import com.dormetix.baobao.store.ui.widget.BBCategoryAdapter;
import com.dormetix.baobao.store.ui.widget.BBDesignAdapter;
import com.dormetix.baobao.store.ui.widget.BBProductAdapter;
import com.dormetix.baobao.store.ui.widget.BBSpaceItemDecoration;
import com.dormetix.baobao.userlogin.model.entity.TestLogoutInfo;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.utiles.TokenRefresher;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.limabase.utils.DensityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Acts as the click listener for several views, as the presenter's view, and as the callback
 * target for the company overlay, the category list and the product rows.
 */
public class BBStoreFragment extends BaseImmersionFragment implements View.OnClickListener, StoreView, BBCompanyFragment.CompanySelectListener, BBCategoryAdapter.CategoryClickListener, BBProductAdapter.ProductClickListener {

    /**
     * Overlay that hosts the company fragment; tapping its background cancels the overlay in
     * onClick.
     */
    @BindView(R.id.cmp_container)
    View mCompanyContainer;

    @BindView(R.id.loading_container)
    View loadingContainer;

    @BindView(R.id.network_err_container)
    View networkErrContainer;

    @BindView(R.id.all_company)
    TextView mCompanyBtn;

    @BindView(R.id.cat_recycler_view)
    RecyclerView mCategoryRecyclerView;

    @BindView(R.id.product_recycler_view)
    RecyclerView mProductRecyclerView;

    @BindView(R.id.eye_btn)
    ImageView mEyeBtn;

    @BindView(R.id.design_rec)
    RecyclerView designRec;

    @BindView(R.id.search_btn)
    TextView searchBtn;

    /**
     * Not bound by ButterKnife; initViews looks it up, and initImmersionBar allows it to still be
     * null.
     */
    protected View statusBarBg;

    @BindView(R.id.fake_header_container)
    View fakeHeaderContainer;

    @BindView(R.id.fake_tag_layout)
    TagFlowLayout fakeTagLayout;

    @BindView(R.id.order_fake_btn)
    TextView fakeOrderBtn;

    @BindView(R.id.fake_banner)
    Banner fakeBanner;

    @BindView(R.id.access_log)
    TextView accessHistory;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private View rootView;

    private BBProductAdapter productAdapter;

    /**
     * Cleared whenever a new category, default category or full refresh begins.
     */
    private List<HomeData.Product> productList;

    private BBCompanyFragment companyFragment;

    private List<BBCompanyInfo> companyList;

    /**
     * Keeps the first non-null map from showCompanies; later deliveries are ignored once this is
     * set.
     */
    private Map<String,List<BBCompanyInfo.Company>> companyMap;

    private StorePresenter presenter;

    /**
     * Latest first-page result; showMoreResults appends later rows to its list, and bannerListener
     * reads its design entries.
     */
    private BBQueryResult queryResult;

    private BBCategoryAdapter categoryAdapter;

    private String selectedTag;

    /**
     * "0" for default order, "1" for reward order, null when no order has been picked.
     */
    private String orderType;

    /**
     * When true, updateTags leaves the tag row alone, so a query started by a tag or sort choice
     * keeps the row and its highlight; category, company and refresh resets clear it.
     */
    private boolean tagFiltered;

    /**
     * Position of the tag most recently highlighted by tagAdapter; -1 until any tag is selected.
     */
    private int selectedTagIndex = -1;

    /**
     * Next page number for load-more, starting at 1. With 3 total pages: after the first page,
     * isLastPage sees 1 >= 3 false and hideLoading makes it 2; page 2 gives 2 >= 3 false, so it
     * becomes 3; page 3 gives 3 >= 3 true and load-more stops.
     */
    private int page = 1;

    /**
     * True from onCreate until the first showTags call, which then picks a default category
     * instead of selecting position 0.
     */
    private boolean firstLoad;

    private Disposable tokenEventDisposable;

    private Disposable qualifyEventDisposable;

    private BBDesignAdapter.BannerClickListener designClickListener = new BBDesignAdapter.BannerClickListener() {
        @Override
        public void onBannerClick(BBDesign.BBBanner banner) {
            Logger.logInfo("产品头部运营位","");
        }
    };

    /**
     * Backs the horizontal design list, which updateTags shows when the first design is not shown
     * as a carousel.
     */
    private BBDesignAdapter designAdapter = new BBDesignAdapter(designClickListener);

    /**
     * Maps a carousel tap back to a banner: the carousel images come from the first design's
     * banner list in updateTags, so the same position indexes that list here.
     */
    private OnBannerListener bannerListener = new OnBannerListener(){
        @Override
        public void OnBannerClick(int position) {
            // A null result, or one with no design, gives nothing to open.
            if(queryResult == null || queryResult.getDesign()==null || queryResult.getDesign().size() <=0)return;

            BBDesign design = queryResult.getDesign().get(0);
            if(design.getBanner() == null || design.getBanner().size() <=0) return;

            BBDesign.BBBanner banner = design.getBanner().get(position);
            if(banner == null) return;

            openBanner(UrlBuilder.activityDetailPathUrl(banner.getBanner_id()),banner.getActivityType(),banner.getActivityLandingPage());
        }
    };

    /**
     * A non-empty activity type routes through the landing page helper; otherwise a non-empty path
     * opens a web detail page; when both are empty nothing happens.
     */
    private void openBanner(String path,String type,ActivityLandingPageBean bean){
        if(!TextUtils.isEmpty(type)){
            LandingPageHelper.openLandingPage(getActivity(),path,type,bean);
        }else if(!TextUtils.isEmpty(path)){
            presenter.showDetailWeb(getActivity(),path);
        }
    }

    /**
     * Category list after filterCategories; this is the list the category adapter shows.
     */
    List<BBCategoryInfo> categoryList = null;

    /**
     * Backing list of tagAdapter; updateTags clears and refills this same instance so the adapter
     * sees the change.
     */
    private List<BBProductTag> tagList = new ArrayList<>();

    /**
     * Renders each tag as a TextView using its org tag name, and restyles it when the flow layout
     * selects or deselects it.
     */
    private TagAdapter tagAdapter = new TagAdapter<BBProductTag>(tagList) {
        @Override
        public View getView(FlowLayout parent, int position, BBProductTag product) {
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.tv, fakeTagLayout, false);
            tv.setText(product.getOrgTagName());
            return tv;
        }

        @Override
        public void onSelected(int position, View view) {
            TextView tv = (TextView)view;
            tv.setTextColor(getActivity().getResources().getColor(R.color.tag_selected_color));
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            // The index is recorded before calling super so it is current when the layout's own
            // selection handling runs.
            selectedTagIndex = position;
            super.onSelected(position, view);
        }

        @Override
        public void unSelected(int position, View view) {
            TextView tv = (TextView)view;
            tv.setTextColor(getActivity().getResources().getColor(R.color.btn_title_color));
            tv.setTypeface(Typeface.DEFAULT);
            super.unSelected(position, view);
        }

        @Override
        public int getCount() {
            //标签最多显示4个
            return tagList !=null ? (tagList.size() > 4 ? 4 : tagList.size()) : 0;
        }
    };

    /**
     * Raw list of BBCompanyInfo.Company chosen in the overlay; null means no company filter, and
     * toNameList then passes null to the presenter.
     */
    private List selectedCompanies;

    /**
     * Category whose parent id and name scope tag, sort and load-more queries; null means no
     * category.
     */
    private BBCategoryInfo selectedCategory;


    /**
     * Runs once per fragment instance, so the lists, the overlay fragment and the presenter
     * outlive view recreation; firstLoad is armed here so only the first showTags picks a default
     * category.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productList = new ArrayList<>();
        companyFragment = new BBCompanyFragment();
        companyList = new ArrayList<>();
        presenter = new StorePresenterImpl(this);
        firstLoad = true;
        presenter.updateAgencySetting(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initViews uses them, and registerEvents needs rootView to
        // find the refresh button.
        rootView = inflater.inflate(R.layout.fragment_product_store_layout,container,false);
        ButterKnife.bind(this,rootView);
        initViews();
        registerEvents();
        return rootView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The first load passes no company filter; the qualify subscription captures only a weak
        // reference so it does not keep a destroyed fragment reachable.
        super.onActivityCreated(savedInstanceState);
        presenter.loadData((List<String>) null);
        WeakReference<BBStoreFragment> weakReference = new WeakReference<BBStoreFragment>(BBStoreFragment.this);

        Disposable of = qualifyEventDisposable = EventBus.getInstance().observe(BBQualifyEvent.class).
                subscribe(bbQualifyEvent -> onQualifyEvent(weakReference,bbQualifyEvent),
                        (Consumer<Throwable>) throwable -> {
                            // errors are ignored
                        });
        // onDestroyView ends the subscription, and presenter.dispose() in onDestroy ends any left.
        presenter.addDisposable(of);
    }

    /**
     * Static, so the subscription holds the fragment only weakly; when the fragment is gone the
     * event is dropped, otherwise the eye button and product rows are redrawn.
     */
    private static void onQualifyEvent(WeakReference<BBStoreFragment> weakReference, BBQualifyEvent bbQualifyEvent) throws Exception {
        if(weakReference.get()!=null){
            weakReference.get().updateEyeButton();
            weakReference.get().productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Ends both event subscriptions with the view, because their handlers touch views bound to
        // this view tree.
        if(tokenEventDisposable != null){
            tokenEventDisposable.dispose();
        }
        if(qualifyEventDisposable != null){
            qualifyEventDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.dispose();
        super.onDestroy();

    }


    /**
     * Fills companyList only while it is empty, so later tag reloads do not add duplicates.
     */
    @Override
    public void showTags(BBTagInfo tagInfo) {
        if(companyList.size() == 0){
            companyList.addAll(tagInfo.getCompanyInfoList());
        }

        // Applies the real-name rule before the adapter sees the list, then resets paging and
        // load-more state for the new category set.
        categoryList = filterCategories(tagInfo.getCategoryList());
        categoryAdapter.setCategories(categoryList);
        setPage(1);
        smartRefreshLayout.finishLoadMore();
        if( firstLoad ){
            firstLoad = false;
            selectDefaultCategory(categoryList);
        }else{
            categoryAdapter.setSelectedPosition(0);
        }
    }

    /**
     * A null result skips the paging branch but still clears the adapter, scrolls to the top and
     * rebuilds tags from nothing.
     */
    @Override
    public void showQueryResult(BBQueryResult result) {
        if(result!=null){
            setPage(1);
            // The page was just reset to 1, so this is last when the total page count is 1 or
            // less; otherwise, or with no page info, hideLoading moves the counter to 2 for the
            // next load-more.
            if(result.getPageInfo()!=null&&isLastPage(result.getPageInfo())){
                smartRefreshLayout.finishLoadMore(100,true,true);
            }else{
                smartRefreshLayout.finishLoadMore();
                hideLoading();
            }
        }
        queryResult = result;
        productAdapter.setQueryResult(result);
        mProductRecyclerView.smoothScrollToPosition(0);
        updateTags(result);
    }

    @Override
    public void showMoreResults(BBQueryResult results){
        // A null or empty batch is treated as the end of the data and turns load-more off.
        if(results != null && results.getResultList() != null && results.getResultList().size() > 0){
            // This adds to the list held by queryResult, so a later tag or banner lookup sees
            // every loaded row. It is skipped when no first page has been stored.
            if(queryResult != null){
                queryResult.getResultList().addAll(results.getResultList());
            }
            productAdapter.appendQueryResult(results);
            // Without page info the batch counts as not last: the page advances and load-more
            // stays enabled.
            if(results.getPageInfo()!=null){
                if(isLastPage(results.getPageInfo())){
                    finishLoadMore(100,true,true);
                }else{
                    hideLoading();
                    finishLoadMore(100,true,false);
                }
            }else{
                hideLoading();
                finishLoadMore(100,true,false);
            }
        }else{
            finishLoadMore(100,true,true);
        }
    }

    /**
     * Compares the page just loaded, before hideLoading advances it, with the total page count.
     */
    private boolean isLastPage(BBPagerInfo pageInfo){
        int totalPage = pageInfo.getPages();
        return getPage() >= totalPage ? true : false;
    }

    @Override
    public void showLoading() {
        // Hides the error view so a retry starts from a clean state.
        loadingContainer.setVisibility(View.VISIBLE);
        networkErrContainer.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void showError(ResultStatus resultStatus) {
        Log.e("refresh error","code"+resultStatus.getCode() + "message"+resultStatus.getMessage());
        Analytics.getInstance().reportError("store:" + resultStatus.getCode() + " message:" + resultStatus.getMessage());

        // Auth error codes start a token refresh instead of showing the network error view.
        if(ResultStatus.isAuthError(resultStatus.getCode())){
            handleTokenExpired();
        }else{
            networkErrContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Advances the page counter; this is how the next load-more requests the following page.
        page ++;
    }

    public void finishLoadMore(int delay, boolean success, boolean noMore){
        smartRefreshLayout.finishLoadMore(delay, success, noMore);
    }

    /**
     * Only the first non-null map is kept.
     */
    @Override
    public void showCompanies(Map<String, List<BBCompanyInfo.Company>> companies) {
        if(companyMap == null)
            this.companyMap = companies;
    }

    @Override
    public void onCategoryClick(int position, BBCategoryInfo category) {
        selectedTag = null;
        orderType = null;
        tagFiltered = false;
        setPage(1);
        smartRefreshLayout.finishLoadMore();
        this.selectedCategory = category;
        productList.clear();
        presenter.search(toNameList(selectedCompanies),category.getParent().getOrgCategoryId(),category.getParent().getOrgCategoryName(),null,null);
        Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent, TrackingEvents.categoryClickEvent);
    }


    @Override
    public void onCompaniesConfirmed(List<BBCompanyInfo.Company> companies) {
        selectedTag = null;
        orderType = null;
        selectedCategory = null;
        tagFiltered = false;

        setPage(1);
        smartRefreshLayout.finishLoadMore();

        presenter.loadData(toNameList(companies));
        this.selectedCompanies = companies;
        // The company button turns red only when at least one company is chosen; a null or empty
        // list restores the default color.
        if( selectedCompanies!=null && selectedCompanies.size() > 0){
            mCompanyBtn.setTextColor(getActivity().getResources().getColor(R.color.store_red));
        }else{
            mCompanyBtn.setTextColor(getActivity().getResources().getColor(R.color.btn_title_color));
        }
        hideCompanyFragment();
    }

    @Override
    public void onProductClick(HomeData.Product product, int adapterPosition) {
        // Default-phone accounts get a toast and cannot open product details.
        if (UserInfoManager.getInstance().isDefaultPhone()) {
            ToastHelper.getInstance(getActivity()).showLongToast("账号审核通过即可投保");
            return;
        }
        presenter.openProductDetail(getActivity(),product);
        Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent, TrackingEvents.productClickEvent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_btn:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent, TrackingEvents.searchPageEvent);
                startSearch();
                Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent, TrackingEvents.searchInputClickEvent);
                break;
            case R.id.all_company:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent, TrackingEvents.companyEvent);
                // Toggles the overlay; closing it this way restores the previous selection, so
                // unconfirmed picks are dropped.
                if(companyFragment.isAdded()){
                    companyFragment.restoreSelection();
                    hideCompanyFragment();
                }else{
                    showCompanyFragment();
                }
                break;

            case R.id.cmp_container:
                // Tapping the overlay background also cancels it and restores the earlier
                // selection.
                companyFragment.restoreSelection();
                hideCompanyFragment();
                trackEvent(TrackingEvents.companyCancelClickEvent);

                break;
            case R.id.eye_btn:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent,TrackingEvents.eyeEvent);
                // The selection flips first, and the new state is then saved and broadcast.
                v.setSelected(!v.isSelected());
                setEyeState(v.isSelected());
                Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent, TrackingEvents.eyeClickEvent);
                break;
            case R.id.order_fake_btn:
                // The button stays selected while the popup is open; the popup's dismiss listener
                // clears it.
                v.setSelected(!v.isSelected());
                showOrderMenu();
                break;
            case R.id.access_log:
                presenter.openWhoHasSeenMe(getActivity());
                Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent, TrackingEvents.invisitorClickEvent);
                break;
            case R.id.refresh_tv:
                // Clears every filter, including companies, and starts again from page 1 with no
                // company filter.
                selectedTag = null;
                orderType = null;
                selectedCategory = null;
                selectedCompanies = null;
                tagFiltered = false;
                productList.clear();
                hideCompanyFragment();
                setPage(1);
                smartRefreshLayout.finishLoadMore();
                presenter.loadData((List<String>) null);//刷新
                break;
            default:
                break;
        }
    }

    /**
     * Saves the visibility setting, posts BBEyeEvent so other subscribers can react, and redraws
     * the product rows.
     */
    private void setEyeState(boolean selected){
        UserInfoManager.getInstance().setComVisibleSetting(selected);
        EventBus.getInstance().post(new BBEyeEvent(selected));
        productAdapter.notifyDataSetChanged();
    }

    private void initViews(){

        statusBarBg = rootView.findViewById(R.id.status_bar_bg);
        statusBarBg.setVisibility(View.VISIBLE);

        // Pull-down refresh is disabled; only load-more is enabled.
        setupRefresh();

        categoryAdapter = new BBCategoryAdapter(this);
        mCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCategoryRecyclerView.setAdapter(categoryAdapter);

        productAdapter = new BBProductAdapter(this);
        mProductRecyclerView.setAdapter(productAdapter);
        mProductRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mProductRecyclerView.addItemDecoration(new BBSpaceItemDecoration(15,15,10,0));
        fakeTagLayout.setAdapter(tagAdapter);

        // At most one tag can be selected at a time.
        fakeTagLayout.setMaxSelectCount(1);

        fakeTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The TagView already reflects the toggle here: a checked tag queries with that
                // tag, and an unchecked one drops the tag and queries again with the current
                // order.
                if (((TagView)view).isChecked()) {
                    onTagSelected(position);
                } else {
                    selectedTag = null;
                    queryProducts(null,orderType);
                }
                // Returning true consumes the click.
                return true;
            }
        });

        fakeOrderBtn.setOnClickListener(this);

        accessHistory.setOnClickListener(this);

        // Design banners scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        designRec.setLayoutManager(linearLayoutManager);
        designRec.setAdapter(designAdapter);
        designRec.addItemDecoration(new BBSpaceItemDecoration(10,0,0,0));

        //轮播图
        fakeBanner.setImageLoader(new BBBannerImageLoader());
        fakeBanner.setOnBannerListener(bannerListener);

        updateEyeButton();
    }


    /**
     * INVISIBLE, not GONE, keeps the button's space in the layout for users who are not real-name
     * certified.
     */
    private void updateEyeButton() {
        if(UserInfoManager.getInstance().isRealNameCertified()){
            mEyeBtn.setVisibility(View.VISIBLE);
        }else{
            mEyeBtn.setVisibility(View.INVISIBLE);
        }

        // The selected state mirrors the saved visibility setting, so it matches after recreation
        // or a qualify event.
        if(UserInfoManager.getInstance().isComVisibleSetting()){
            mEyeBtn.setSelected(true);
        }else{
            mEyeBtn.setSelected(false);
        }
    }

    @SuppressLint("CheckResult")
    private void registerEvents(){
        mCompanyBtn.setOnClickListener(this);
        mEyeBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        mCompanyContainer.setOnClickListener(this);
        rootView.findViewById(R.id.refresh_tv).setOnClickListener(this);
        WeakReference<BBStoreFragment> reference = new WeakReference<>(this);
        Disposable of = tokenEventDisposable = EventBus.getInstance().observe(BBTokenEvent.class).
                subscribe(new Consumer<BBTokenEvent>() {
                    @Override
                    public void accept(BBTokenEvent bbTokenEvent) throws Exception {
                        onTokenEvent(bbTokenEvent);
                    }

                    // Runs only while the weak reference still resolves; it resets paging and
                    // reloads with no company filter.
                    public void onTokenEvent(BBTokenEvent bbTokenEvent) throws Exception {
                        if(reference.get() != null){
                            setPage(1);
                            smartRefreshLayout.finishLoadMore();
                            reference.get().presenter.loadData((List<String>) null);//刷新
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ignoreError(throwable);
                    }

                    // With an error consumer, RxJava passes errors here and not to its global
                    // handler; an error still ends the subscription.
                    public void ignoreError(Throwable throwable) throws Exception {

                    }
                });
        presenter.addDisposable(of);
    }

    /**
     * The map and listener are handed to the overlay before it is added, so it has data and a
     * callback when it attaches.
     */
    private void showCompanyFragment(){
        mCompanyBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.cmp_open,0);
        companyFragment.setCompanies(companyMap);

        companyFragment.setListener(this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.cmp_container,companyFragment);
        transaction.setCustomAnimations(R.anim.slide_down_in,R.anim.slide_up_out);
        mCompanyContainer.setVisibility(View.VISIBLE);

        // The container fades from 0.1 to full opacity over 100 ms; commitAllowingStateLoss does
        // not throw if the activity state was already saved.
        AlphaAnimation animation = new AlphaAnimation(0.1f,1.0f);
        animation.setDuration(100);
        mCompanyContainer.startAnimation(animation);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes the overlay fragment and fades the container toward 0.4 opacity over 100 ms.
     */
    private void hideCompanyFragment(){
        mCompanyBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.cmp_close,0);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(companyFragment);
        transaction.setCustomAnimations(R.anim.slide_down_in,R.anim.slide_up_out);
        AlphaAnimation animation = new AlphaAnimation(1.0f,0.4f);
        animation.setDuration(100);
        mCompanyContainer.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The container is hidden only when the fade ends, so it stays visible for those
                // 100 ms.
                mCompanyContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        transaction.commitAllowingStateLoss();
    }

    private void startSearch(){
        Intent intent = new Intent(getActivity(),BBSearchActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Null in gives null out, meaning no company filter; an empty list gives an empty list. Each
     * company contributes its org tag name.
     */
    private List<String> toNameList(List<BBCompanyInfo.Company> companies){
        if(companies == null) return null;

        List<String> list = new ArrayList<>();
        for(BBCompanyInfo.Company company:companies){
            list.add(company.getOrgTagName());
        }
        return list;
    }

    private void updateTags(BBQueryResult result ){
        // Skipped after a tag or sort query so the row and its highlight stay in place.
        if(tagFiltered) return;
        tagList.clear();
        HashSet<Integer> selectedSet = new HashSet<>();
        // An empty set clears any highlighted tag before the list is refilled.
        tagAdapter.setSelectedList(selectedSet);
        if(result != null && result.getTagSetList() != null){
            tagList.addAll(result.getTagSetList());
        }
        tagAdapter.notifyDataChanged();

        // Sort label goes back to its default text, since a fresh result has no sort choice.
        fakeOrderBtn.setText(getActivity().getResources().getText(R.string.title_order_default));

        // Both banner views are hidden first; at most one is then shown.
        fakeBanner.setVisibility(View.GONE);
        designRec.setVisibility(View.GONE);

        if(result != null && result.getDesign() != null && result.getDesign().size() > 0){
            BBDesign design = result.getDesign().get(0);
            //运营位分类显示轮播图
            if(design.getCategoryId().equals("220000")){
                fakeBanner.setVisibility(View.VISIBLE);
                fakeBanner.setImages(design.getBanner());
                fakeBanner.start();
            }else{
                designRec.setVisibility(View.VISIBLE);
                designAdapter.setBanners(design.getBanner());
            }
        }else{
            designAdapter.setBanners(null);
            fakeBanner.setImages(new ArrayList<>());
        }


    }


    /**
     * Sets tagFiltered so the result of this query keeps the current tag row, then queries with
     * the current tag and the new order.
     */
    private void setOrder(String order){
        this.orderType = order;
        productAdapter.notifyDataSetChanged();
        tagFiltered = true;
        queryProducts(selectedTag,orderType);
    }

    private void onTagSelected(int index){
        Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent,TrackingEvents.tagClickEvent);
        // Looks up the tapped tag by position, marks the row as filtered, and queries with that
        // tag and the current order.
        if(tagList != null){
            selectedTag = tagList.get(index).getOrgTagName();
            tagFiltered = true;
            productAdapter.notifyDataSetChanged();
            queryProducts(selectedTag,orderType);
        }
    }

    private void showOrderMenu(){
        PopupMenu popupMenu = new PopupMenu(getActivity(),fakeOrderBtn);
        // The menu resource depends on real-name status, so the two groups of users are offered
        // different sort options.
        if (UserInfoManager.getInstance().isRealNameCertified()) {
            popupMenu.getMenuInflater().inflate(R.menu.order_menue,popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.order_menue_noauth,popupMenu.getMenu());
        }
        popupMenu.show();

        popupMenu.setOnDismissListener(menu -> fakeOrderBtn.setSelected(false));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Logger.logInfo("onMenuItemClick","id"+item.getItemId());
                fakeOrderBtn.setText(item.getTitle());

                // Items other than the two known ids leave the order null, which queries without
                // an order.
                String order = null;
                if(item.getItemId() == R.id.default_order){
                    Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent, TrackingEvents.orderDefaultClickEvent);
                    order = "0";
                }else if(item.getItemId() == R.id.reward_order){
                    Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent, TrackingEvents.orderRewardClickEvent);
                    order = "1";
                }
                setOrder(order);
                return true;
            }
        });
    }

    /**
     * On success the store reloads from page 1 with no company filter.
     */
    private void handleTokenExpired(){
        TokenRefresher.addCallbackAndRefresh(new TokenRefresher.RefreshCallback() {
            @Override
            public void onSuccess() {
                setPage(1);
                smartRefreshLayout.finishLoadMore();
                presenter.loadData((List<String>) null);
            }

            @Override
            public void onFailure() {
                // Posts to the main looper so the activity checks and the logout call start on the
                // main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Does nothing if the activity is gone or finishing. Otherwise it sets a
                        // domain override, then fires a logout request on the io scheduler and
                        // ignores its result.
                        if(getActivity() != null && !getActivity().isFinishing()){
                            String logoutPath = "https://api.insurance-shop.example";
                            RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", logoutPath);
                            TestLogoutInfo testLogoutInfo = new TestLogoutInfo();
                            testLogoutInfo.setMethName("BBStoreFragment-refreshToken-onFailed");
                            testLogoutInfo.setMobile(UserInfoManager.getInstance().getPhone());
                            DensityUtils.obtainAppComponent(getActivity()).repositoryManager().obtainRetrofitService(ApiService.class).logout(testLogoutInfo).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
                        }
                    }
                });
            }
        });
    }

    private void queryProducts(String tag,String order){
        // Keeps the company and category filters, reading the category through a null-safe parent
        // lookup, and restarts paging before searching.
        String categoryId = null;
        if(selectedCategory != null){
            if(selectedCategory.getParent() != null){
                categoryId = selectedCategory.getParent().getOrgCategoryId();
            }
        }
        String categoryName = null;
        if(selectedCategory != null){
            if(selectedCategory.getParent() != null){
                categoryName = selectedCategory.getParent().getOrgCategoryName();
            }
        }
        setPage(1);
        smartRefreshLayout.finishLoadMore();
        presenter.search(toNameList(selectedCompanies),categoryId,categoryName,tag,order);
    }

    /**
     * Builds a new list and leaves the input unchanged; certified users get every category.
     */
    private List<BBCategoryInfo> filterCategories(List<BBCategoryInfo> categoryList){
        List<BBCategoryInfo> limitedCategoryList = new ArrayList<>();

        if (!UserInfoManager.getInstance().isRealNameCertified()) {
            // 未实名认证用户，顶部“产品头部运营位”取消展示
            for(int i = 0 ; i < categoryList.size(); i++){
                BBCategoryInfo info = categoryList.get(i);
                if(!info.getParent().getOrgCategoryId().equals("220000")){
                    //运营位
                    limitedCategoryList.add(info);
                }
            }
        }else{
            limitedCategoryList.addAll(categoryList);
        }
        return limitedCategoryList;
    }

    private void selectDefaultCategory(List<BBCategoryInfo> categoryList){
        // Only the first ten categories are scanned; a list of 12 with a match at index 11 finds
        // nothing.
        int total = categoryList.size();
        if(total < 10){
            total = categoryList.size();
        }else{
            total = 10;
        }

        BBCategoryInfo categoryDefault = null;
        int position = 0;
        // There is no break, so the last match in range wins; the second literal is tried only
        // when the first has no match.
        for(int i = 0 ; i < total;i ++){
            BBCategoryInfo info = categoryList.get(i);
            if(info.getParent().getOrgCategoryId().equals("220000")){
                //运营位
                position = i;
                categoryDefault = info;
            }
        }

        if(categoryDefault == null){
            for(int i = 0 ; i < total;i ++){
                BBCategoryInfo info = categoryList.get(i);
                if(info.getParent().getOrgCategoryId().equals("200000")){
                    position = i;
                    categoryDefault = info;
                }
            }
        }

        if(categoryDefault != null){
            selectedCategory = categoryDefault;
            productList.clear();
            presenter.search(toNameList(selectedCompanies),categoryDefault.getParent().getOrgCategoryId(),categoryDefault.getParent().getOrgCategoryName(),null,null);
            // The adapter's selected position is one more than the list index, and 0 is selected
            // when no default matches.
            categoryAdapter.setSelectedPosition(position + 1);
        }else{
            categoryAdapter.setSelectedPosition(0);
        }
    }

    private void setupRefresh(){
        // Only load-more is enabled; each load-more request fetches the next page with the current
        // filters.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> onRefreshRequested(refreshLayout));
    }

    private void onRefreshRequested(RefreshLayout refreshLayout){
            reloadProducts();
    }

    /**
     * Requests page getPage() with the current company, category, tag and order; hideLoading
     * advanced that number after the previous result.
     */
    private void reloadProducts(){
        String categoryId = null;
        if(selectedCategory != null){
            if(selectedCategory.getParent() != null){
                categoryId = selectedCategory.getParent().getOrgCategoryId();
            }
        }
        String categoryName = null;
        if(selectedCategory != null){
            if(selectedCategory.getParent() != null){
                categoryName = selectedCategory.getParent().getOrgCategoryName();
            }
        }
        presenter.loadPage(toNameList(selectedCompanies),categoryId,categoryName,selectedTag,orderType,getPage());
    }

    @Override
    public void initImmersionBar() {
        // The status bar background view is passed to ImmersionBar only when initViews has already
        // found it.
        initImmersionBar(this, R.id.status_bar_bg);
        if (statusBarBg != null) {
            ImmersionBar.setStatusBarView(this, statusBarBg);
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Reports the action under the store event group.
     */
    public void trackEvent(String action){
        Analytics.getInstance().trackEventWithValue(TrackingEvents.storeEvent,action);
    }
}
