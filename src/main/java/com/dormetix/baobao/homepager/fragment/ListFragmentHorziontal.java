/*
 * Shows one tab's products in a two-column grid, with a shimmer placeholder and page-by-page
 * loading. onViewCreated reads the tab info from the arguments, builds the list, requests page 1
 * and listens for BBEyeEvent to rebind items. loadData requests the current page. The response
 * path appends the items, sets the load-more footer state and advances page. The adapter's
 * load-more callback then calls loadData again for the next page. Scroll-state changes are
 * forwarded to the listener given to setListener. onDestroyView resets adapter, page and
 * firstLoad, so a recreated view starts again from page 1 with a new adapter.
 */
package com.dormetix.baobao.homepager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.dormetix.baobao.homepager.widget.adapters.ListHorizontalItemAdapter;
import com.dormetix.baobao.homepager.widget.adapters.VideoSimilarSpaceDecoration;
import com.dormetix.baobao.homepager.widget.listener.HorizontalListListener;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.limabase.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class ListFragmentHorziontal extends BaseRxFragment {
	private RecyclerView recyclerView;
	private ListHorizontalItemAdapter adapter;
	/**
	 * The 1-based page to request next; it advances only after a non-empty page is appended.
	 */
	private int page = 1;
	private com.ethanhua.skeleton.RecyclerViewSkeletonScreen skeletonScreen;
	/**
	 * True until the first response or error arrives, at which point the placeholder is hidden.
	 */
	private boolean firstLoad = true;
	private String categoryId;
	private TabInfoDataBean tabInfo;
	private TextView emptyView;
	private HorizontalListListener scrollListener;

	/**
	 * Stores the tab info under "key_info"; readArguments reads it back under the same key.
	 */
	public static ListFragmentHorziontal newInstance(TabInfoDataBean item) {
		ListFragmentHorziontal fragment = new ListFragmentHorziontal();
		Bundle args = new Bundle();
		args.putSerializable("key_info", item);
		fragment.setArguments(args);
		return fragment;
	}

	public void readArguments() {
		Bundle args = getArguments();
		if (args != null && args.get("key_info") != null) {
			tabInfo = (TabInfoDataBean) args.getSerializable("key_info");

		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState) {
		View view = inflater
			.inflate(R.layout.mhome_fragment_recommend, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = view.findViewById(R.id.recyclerView);
		emptyView = view.findViewById(R.id.emptyView);
		readArguments();
		initRecyclerView();
		loadData();
		subscribeEvents();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulling the adapter makes initRecyclerView build a new one, with its decoration and
		// listeners, for the next view.
		adapter = null;
		page = 1;
		firstLoad = true;
	}

	private void initRecyclerView() {
		if (adapter == null) {
			recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
			// Adds a spacing of 10 mm converted to pixels between grid items.
			recyclerView.addItemDecoration(new VideoSimilarSpaceDecoration(AutoSizeUtils.mm2px(getContext(), 10)));
			adapter = new ListHorizontalItemAdapter(R.layout.mhome_item_product_layout, new ArrayList<>());
			// Item highlighting follows the tab's hot-product flag; a null flag leaves the
			// adapter's default.
			if (tabInfo != null && tabInfo.getHotProduct() != null) {
				adapter.setHighlightEnabled(tabInfo.getHotProduct().booleanValue());
			}
			recyclerView.setAdapter(adapter);
			// Shows 10 shimmering placeholder rows from the skeleton layout in place of the
			// adapter until onDataLoaded or onLoadError hides them.
			skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(recyclerView)
				.adapter(adapter)
				.shimmer(true)
				.angle(20)
				.frozen(false)
				.duration(600)
				.count(10)
				.load(R.layout.mhome_item_skeleton_news)
				.show();
			adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreViewProvider());
			// Load-more does not fire while the loaded items do not fill the screen, so a short
			// first page does not trigger a second request.
			adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
			adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
			adapter.setOnItemClickListener(this::onItemClick);
			// Only scroll-state changes are forwarded; per-pixel scroll offsets are ignored.
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

				@Override
				public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

				}

				@Override
				public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

					if (scrollListener != null) {
						scrollListener.onScrollStateChanged(newState);
					}


				}
			});
		}
	}

	private void onLoadMore() {
		loadData();
	}

	/**
	 * The position indexes the adapter's data; categoryId is the value stored by the most recent
	 * loadData.
	 */
	private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

		if (adapter.getData() != null) {
			ProductListDataBean.PageInfoBean.ItemBean item = (ProductListDataBean.PageInfoBean.ItemBean) adapter.getData()
				.get(position);
			if (item != null) {
				ProductRateBinder.openProductDetail(item, getActivity(), categoryId);
			}
		}

	}

	private void appendItems(List<ProductListDataBean.PageInfoBean.ItemBean> list) {
		if (adapter != null) {
			adapter.addData((Collection) list);
		}
	}

	public void loadData() {
		if (tabInfo != null) {
			String orgId = UserInfoManager.getInstance().getOrgId();
			String categoryId = tabInfo.getCategoryId();
			int isSpecial = tabInfo.getIsSpecial();
			// Kept in the field so that item clicks can pass the tab's category to the detail
			// page.
			this.categoryId = categoryId;
			Boolean showPlatformPush = tabInfo.getShowPlatformPush();
			// page only advances after a non-empty page arrives, so a failed request asks for the
			// same page again. The "0" is the isFilterProduct value.
			requestProductList(categoryId, orgId, "0", getPage(), isSpecial, showPlatformPush)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.compose(bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
				.subscribe(response -> onDataLoaded(response), throwable -> onLoadError(throwable));
		}

	}

	private void onDataLoaded(BaseResponse response) throws Exception {
		if (firstLoad) {
			if (skeletonScreen != null) {
				skeletonScreen.hide();
			}
			firstLoad = false;
		}
		// The status string is parsed as an integer and checked with ResultStatus. A non-OK status
		// fails the load-more footer, and on page 1 it also shows the empty view.
		if (response != null && response.getStatus() != null
			&& ResultStatus.isOk(Integer.parseInt(response.getStatus()))) {
			handleResponse(response);
		} else {
			adapter.getLoadMoreModule().loadMoreFail();
			if (page == 1) {
				showEmptyView();
			}
		}
	}

	/**
	 * firstLoad is cleared only when a placeholder exists. The load-more footer shows the failure
	 * and page is unchanged, so the next load-more asks for the same page.
	 */
	private void onLoadError(Throwable throwable) throws Exception {
		if (skeletonScreen != null) {
			skeletonScreen.hide();
			firstLoad = false;
		}
		adapter.getLoadMoreModule().loadMoreFail();
		Logger.logInfo("kali", "throwable" + throwable.getLocalizedMessage());
	}

	/**
	 * A non-empty page appends items, updates the load-more state and advances page. An empty page
	 * ends load-more after page 1; on page 1 it shows the empty view.
	 */
	private void handleResponse(BaseResponse<ProductListDataBean> response) {
		// When the response has no data or no page info, nothing changes: no items, footer update
		// or page advance.
		if (isResponseValid(response)) {
			ProductListDataBean.PageInfoBean results = response.getData().getPageInfo();
			if (results.getList() != null && results.getList().size() > 0) {
				appendItems(results.getList());
				// The check runs before the page advances. With 3 total pages and page 2
				// requested, 2 < 3 keeps load-more on and page becomes 3. Requesting page 3 then
				// gives 3 < 3, which ends load-more.
				if (hasMorePages(results)) {
					setLoadMoreState(true);
				} else {
					setLoadMoreState(false);
				}
				incrementPage();
			} else {
				if (page > 1) {
					setLoadMoreState(false);
				} else {
					showEmptyView();
				}
			}
		}
	}

	public io.reactivex.Observable<BaseResponse<ProductListDataBean>> requestProductList(String categoryId, String orgId,
		String isFilterProduct, int page, int isSpecial, Boolean showPlatformPush) {
		// Registers the base URL for this domain key with RetrofitUrlManager before every request.
		RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV",
			"https://backend.example");
		TabListParam tabListParam = new TabListParam();
		tabListParam.setCategoryId(categoryId);
		tabListParam.setOrgId(orgId);
		tabListParam.setIsFilterProduct(isFilterProduct);
		// Each request asks for 20 items per page.
		tabListParam.setLimit(20);
		tabListParam.setPage(page);
		tabListParam.setIsSpecial(isSpecial);
		tabListParam.setShowPlatformPush(showPlatformPush);
		return DensityUtils.obtainAppComponent(getContext())
			.repositoryManager()
			.obtainRetrofitService(HomePagerApi.class)
			.getHlbSpreadProducts(tabListParam)
			.subscribeOn(io.reactivex.schedulers.Schedulers.io());
	}

	public int getPage() {
		return page;
	}

	private void setLoadMoreState(boolean hasMore) {
		if (hasMore) {
			adapter.getLoadMoreModule().loadMoreComplete();
		} else {
			adapter.getLoadMoreModule().loadMoreEnd();
		}
	}

	private void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
	}

	private void incrementPage() {
		page++;
	}

	/**
	 * Compares the page just requested, not the advanced one, with the server's total page count.
	 */
	private boolean hasMorePages(ProductListDataBean.PageInfoBean results) {
		int totalPages = results.getPages();
		return getPage() < totalPages;
	}

	public boolean isResponseValid(BaseResponse<ProductListDataBean> response) {
		return response.getData() != null && response.getData() != null && response.getData().getPageInfo() != null;
	}

	public void setListener(HorizontalListListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * Each BBEyeEvent rebinds every visible item; the subscription ends when the view is
	 * destroyed.
	 */
	public void subscribeEvents(){
		EventBus.getInstance().observe(BBEyeEvent.class)
			.compose(bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
			.subscribe(event -> onEyeEvent(event), throwable -> onSubscribeError(throwable));
	}

	private void onEyeEvent(BBEyeEvent event) throws Exception {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Errors from the event stream are ignored, which keeps the subscriber from passing them on.
	 */
	private static void onSubscribeError(Throwable throwable) throws Exception {

	}
}
