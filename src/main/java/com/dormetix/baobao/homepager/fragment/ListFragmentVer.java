/*
 * Shows a paged product list for one tab in a RecyclerView, twenty items per request.
 * onViewCreated reads the tab from the fragment arguments, builds the adapter behind a skeleton
 * placeholder and asks for page 1. Each load-more callback repeats the same request with the
 * current page. Replies arrive on the main thread in handleResponse or handleError, which hide the
 * skeleton on the first reply, append rows, set the load-more footer state and advance the page
 * counter. Both the network request and the eye-event subscription are disposed when the view is
 * destroyed.
 */
package com.dormetix.baobao.homepager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseRxFragment;
import com.dormetix.baobao.event.BBEyeEvent;
import com.dormetix.baobao.homepager.model.api.HomePagerApi;
import com.dormetix.baobao.homepager.model.entity.ProductListDataBean;
import com.dormetix.baobao.homepager.model.entity.TabInfoDataBean;
import com.dormetix.baobao.homepager.model.entity.TabListParam;
import com.dormetix.baobao.homepager.navigation.ProductRateBinder;
import com.dormetix.baobao.homepager.widget.LoadMoreViewProvider;
import com.dormetix.baobao.homepager.widget.adapters.ListItemAdapter;
import com.dormetix.baobao.homepager.widget.listener.HorizontalListListener;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.BBResponse;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.limabase.utils.AppComponentUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListFragmentVer extends BaseRxFragment {

    /**
     * While this stays null, requestData sends nothing, so no page is ever fetched.
     */
    private TabInfoDataBean tabInfo;
    /**
     * 加载中的骨架屏
     */
    private com.ethanhua.skeleton.RecyclerViewSkeletonScreen skeletonScreen;
    private RecyclerView recyclerView;
    private ListItemAdapter adapter;
    /**
     * 加载更多的偏移量
     */
    private int page = 1;
    /**
     * 初始化加载
     */
    private boolean firstLoad = true;

    private TextView emptyView;

    /**
     * Receives the scroll state changes forwarded by the RecyclerView; while null they are
     * dropped.
     */
    private HorizontalListListener scrollListener;

    /**
     * tabInfo is replaced only when "key_info" is present, so an earlier value survives a missing
     * key.
     */
    public void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.get("key_info") != null) {
                tabInfo = (TabInfoDataBean) args.getSerializable("key_info");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mhome_fragment_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        // Must run before requestData, which needs tabInfo to build the request.
        readArguments();
        setupRecyclerView();
        // 开始请求
        requestData();
        // 监听眼睛切换
        observeEyeEvents();
    }

    /**
     * On first creation this builds the adapter, skeleton, load-more and click hooks. If the
     * fragment outlives its view, the adapter already exists, and only the new RecyclerView is
     * reattached to it, keeping the loaded rows and page.
     */
    private void setupRecyclerView() {
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new ListItemAdapter(R.layout.mhome_hot_item_layout, new ArrayList<>());
            recyclerView.setAdapter(adapter);
            // Ten shimmering placeholder rows cover the adapter until hide() is called from
            // handleResponse or handleError.
            skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(recyclerView).adapter(adapter).shimmer(true).angle(20).frozen(false).duration(600).count(10).load(R.layout.mhome_item_skeleton_news).show();
            adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
            adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreViewProvider());
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(newState);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                }
            });
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    private void onLoadMore() {
        requestData();
    }

    /**
     * position indexes the adapter's data directly, and each row is cast to ItemBean before the
     * detail screen is opened.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getData() != null) {
            ProductListDataBean.PageInfoBean.ItemBean itemBean = (ProductListDataBean.PageInfoBean.ItemBean) adapter.getData().get(position);
            if (itemBean != null) {
                ProductRateBinder.openProductDetail(itemBean, getActivity(), "");
            }
        }
    }

    private void appendItems(List<ProductListDataBean.PageInfoBean.ItemBean> list) {
        if (adapter != null) {
            // New rows go after the existing ones, so earlier pages stay visible.
            adapter.addData((Collection) list);
        }
    }

    public void requestData() {
        if (tabInfo != null) {
            String orgId = UserInfoManager.getInstance().getOrgId();
            String categoryId = tabInfo.getCategoryId();
            int isSpecial = tabInfo.getIsSpecial();
            Boolean showPlatformPush = tabInfo.getShowPlatformPush();
            // orgId comes from the user session and the filter flag is fixed at "0". The work runs
            // on the IO scheduler and delivers to the main thread. Disposal at DESTROY_VIEW keeps
            // late replies away from a destroyed view.
            fetchProductList(categoryId, orgId, "0", getPage(), isSpecial, showPlatformPush).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW)).subscribe(response -> handleResponse(response), throwable -> handleError(throwable));
        }
    }

    private void handleResponse(BBResponse response) throws Exception {
        if (firstLoad) {
            if (skeletonScreen != null) {
                skeletonScreen.hide();
            }
            firstLoad = false;
        }
        // The status string is parsed to an int. A null reply, a missing status or a non-ok status
        // all mark the footer as failed without touching page.
        if (response != null && response.getStatus() != null && ResultStatus.isOk(Integer.parseInt(response.getStatus()))) {
            handleData(response);
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    private void handleError(Throwable throwable) throws Exception {
        if (firstLoad) {
            if (skeletonScreen != null) {
                skeletonScreen.hide();
            }
            firstLoad = false;
        }
        // After an error, the footer is marked as failed so the same page can be requested again
        // on the next load-more.
        adapter.getLoadMoreModule().loadMoreFail();
        Logger.logInfo("kali", "throwable" + throwable.getLocalizedMessage());
    }

    /**
     * Worked example with pages=3: at page 1 rows are appended, hasMorePages is true, the footer
     * completes and page becomes 2. At page 3 hasMorePages is false, the footer ends and page
     * becomes 4. An empty list shows the empty view on page 1 and ends the footer on later pages.
     */
    private void handleData(BBResponse<ProductListDataBean> response) {
        if (isValidResponse(response)) {
            ProductListDataBean.PageInfoBean pageInfo = response.getData().getPageInfo();
            if (pageInfo.getList() != null && pageInfo.getList().size() > 0) {
                appendItems(pageInfo.getList());
                if (hasMorePages(pageInfo)) {
                    finishLoadMore(true);
                } else {
                    finishLoadMore(false);
                }
                nextPage();
            } else {
                if (page > 1) {
                    // 最后一页
                    finishLoadMore(false);
                } else
                    // 显示空视图
                    showEmptyView();
            }
        }
    }


    /**
     * Builds the query for one page of limit 20 and returns the Retrofit observable, already set
     * to subscribe on the IO scheduler.
     */
    public io.reactivex.Observable<BBResponse<ProductListDataBean>> fetchProductList(String categoryId, String orgId, String isFilterProduct, int page, int isSpecial, Boolean showPlatformPush) {
        TabListParam tabListParam = new TabListParam();
        tabListParam.setCategoryId(categoryId);
        tabListParam.setOrgId(orgId);
        tabListParam.setIsFilterProduct(isFilterProduct);
        tabListParam.setLimit(20);
        tabListParam.setPage(page);
        tabListParam.setIsSpecial(isSpecial);
        tabListParam.setShowPlatformPush(showPlatformPush);
        return AppComponentUtils.obtainAppComponent(getContext()).repositoryManager().obtainRetrofitService(HomePagerApi.class).getSpreadProducts(tabListParam).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public int getPage() {
        return page;
    }

    /**
     * true leaves the footer ready to fire the next load-more. false shows the end state and stops
     * further load-more callbacks.
     */
    private void finishLoadMore(boolean pageEnable) {
        if (pageEnable) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Only ever made visible; no code here hides it again.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void nextPage() {
        page++;
    }


    private boolean hasMorePages(ProductListDataBean.PageInfoBean pageInfoBean) {
        // With pages=3, page 2 gives true and page 3 gives false.
        int pageSize = pageInfoBean.getPages();
        // Returns true while more pages remain, and false once the current page is at or past the
        // reported page count; handleData passes the result to finishLoadMore, so keep the two
        // in step when changing either.
        if (getPage() < pageSize) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * handleResponse has already ruled out a null response, so only the data and its pageInfo are
     * checked here.
     */
    public boolean isValidResponse(BBResponse<ProductListDataBean> response) {
        if (response.getData() != null && response.getData() != null && response.getData().getPageInfo() != null) {
            return true;
        }
        return false;
    }

    public void observeEyeEvents() {
        // Bound to DESTROY_VIEW so the subscription ends with the view; each eye event redraws all
        // rows so they reflect the new state.
        EventBus.getInstance().observe(BBEyeEvent.class).compose(bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW)).subscribe(new io.reactivex.functions.Consumer<BBEyeEvent>() {
            @Override
            public void accept(BBEyeEvent bbEyeEvent) throws Exception {
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            // Stream errors are ignored, and under RxJava rules an error also ends this
            // subscription.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }


}
