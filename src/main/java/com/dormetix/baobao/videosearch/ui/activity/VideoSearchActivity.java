/*
 * Shows a list of videos for the keyword and category carried in the launching intent, with a
 * title bar and a back button. Dagger injection runs through setupActivityComponent, and
 * VideoSearchMembersInjector supplies the videoListPresenter factory. initData then reads the
 * intent, finds the views, sets up the refresh layout and listeners, and starts the first search.
 * The View2 callbacks (showLoading, hideLoading, showVideos, showEmpty) drive the skeleton and the
 * list. Item clicks go back through videoListPresenter to build and start a player intent.
 */
package com.dormetix.baobao.videosearch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.ViewReplacer;
import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseMvpActivity;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.videolist.di.module.entity.ItemBean;
import com.dormetix.baobao.videolist.model.entity.VideoListBean;
import com.dormetix.baobao.videolist.ui.activity.VideoListViewFactory;
import com.dormetix.baobao.videosearch.contract.VideoSearchContract;
import com.dormetix.baobao.videosearch.di.DaggerVideoSearchComponent;
import com.dormetix.baobao.videosearch.presenter.VideoSearchPresenter;
import com.dormetix.baobao.widget.ShadowLayout;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.utils.DensityUtils;
import com.dormetix.limabase.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;

public class VideoSearchActivity extends BaseMvpActivity<VideoSearchPresenter> implements
        VideoListViewFactory.OnVideoClickListener, VideoSearchContract.View2 {

    private RecyclerView recyclerView;
    private CommonAdapter<VideoListBean> adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created over the refresh layout in initImmersionBar; the loading and empty layouts are
     * passed to it, so it stays null until the views are found.
     */
    private ViewReplacer skeletonScreen;
    /**
     * Read from the intent bundle; stays null when the extra is missing, and then keyword and
     * categories stay null too.
     */
    private ItemBean itemBean;
    private String categories;
    /**
     * Shown as the page title in bindListeners.
     */
    private String keyword;
    EditText searchEdit;
    ImageView searchIcon;
    TextView cancelView;
    TextView titleView;
    ImageView backIcon;
    ShadowLayout toolbarShadow;
    RelativeLayout searchBar;
    /**
     * Package-private so VideoSearchMembersInjector can assign it; it must be set before
     * showVideos or onItemClick runs, or those calls throw.
     */
    VideoListViewFactory videoListPresenter;

    /**
     * The adapter is built over this exact list object, so updateVideos refills it in place
     * instead of replacing it.
     */
    private List<VideoListBean> videos = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide component and this activity as the view, then
        // injects this instance.
        DaggerVideoSearchComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar setup targets the view_top view of this layout.
        initStatusBar(this, immersionBar, R.id.view_top);
    }

    @Override
    protected boolean shouldCheckFocus(MotionEvent ev) {
        // Returns true for every touch event, whatever it is.
        return true;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Order matters: initSwipeBack must fill keyword and categories before bindListeners sets
        // the title and search reads categories. initImmersionBar must find the views before
        // initRefresh, bindListeners and search use them, or those calls throw
        // NullPointerException.
        initSwipeBack();
        initImmersionBar();
        initRefresh();
        bindListeners();
        search(2);
    }

    private void initSwipeBack() {
        // Only runs when an intent with extras exists; otherwise keyword and categories keep their
        // null defaults.
        if (getIntent() != null && getIntent().getExtras()!=null) {
            Bundle bundle = getIntent().getBundleExtra("key_video_bundle");
            itemBean = (ItemBean) bundle.getSerializable("key_video_itembean");
            if(itemBean!=null) {
                keyword = itemBean.getText();
                categories = itemBean.getCategories();
            }
        }
    }

    /**
     * Only looks up the layout's views and creates the skeleton around the refresh layout; it
     * changes no bar settings.
     */
    public void initImmersionBar() {
        recyclerView = (RecyclerView) findViewById(R.id.product_recycler);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshlayout);
        searchEdit = (EditText) findViewById(R.id.search_Edit);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        skeletonScreen = new ViewReplacer(findViewById(R.id.smartRefreshlayout));
        cancelView = (TextView) findViewById(R.id.cancle_tv);
        titleView = (TextView) findViewById(R.id.webview_title);
        toolbarShadow = (ShadowLayout) findViewById(R.id.tool_bar_shadowlayout);
        searchBar = (RelativeLayout) findViewById(R.id.searchbar_rl);
        backIcon = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies AutoSize's density based on a 375 dp design width on every resume, so the
        // scaling holds after returning from other screens.
        AutoSize.autoConvertDensity(this, 375f, true);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_videosearch;
    }

    private void bindListeners() {
        // Puts the page in title mode: the keyword becomes the title, the search bar is hidden,
        // and the toolbar shadow and back icon are shown.
        titleView.setText(keyword);
        searchBar.setVisibility(View.GONE);
        toolbarShadow.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this::onBackClicked);

        // Every callback is empty, so typing alone never starts a search.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        searchIcon.setOnClickListener(this::onSearchClicked);

        searchEdit.setOnEditorActionListener(this::onEditorAction);

        cancelView.setOnClickListener(this::onCancelClicked);
    }

    private void onBackClicked(View v) {
        killMyself();
    }

    private void onSearchClicked(View v) {
        search(1);
    }

    /**
     * Starts a search only for the keyboard's search action; returning true consumes it, and false
     * leaves other actions to the system.
     */
    private boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(1);
            return true;
        }
        return false;
    }

    /**
     * Cancel and back both just finish the activity.
     */
    private void onCancelClicked(View v) {
        killMyself();
    }

    @Override
    public void showLoading() {
        // The null check covers calls that arrive before initImmersionBar has created the
        // skeleton.
        if(skeletonScreen!=null) {
            skeletonScreen.replace(R.layout.layout_loading_content_pb);
        }
    }

    @Override
    public void hideLoading() {
        if(skeletonScreen!=null) {
            skeletonScreen.restore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastHelper.getInstance(VideoSearchActivity.this).showLongToast(message);
    }

    public void launchIntent(@NonNull Intent intent) {
        // Throws on a null intent before anything is started.
        Preconditions.checkNotNull(intent);
        DensityUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // Routes the layout's callback to consumeResult.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> consumeResult(layout));
    }

    private static void consumeResult(final RefreshLayout layout) {

    }

    private void search(int type) {
        searchEdit.getText().toString();
        presenter.load(this, categories);
        // Hides the soft keyboard after the load is started.
        CommonUtils.hideKeyboard(this);
    }

    @Override
    public void showVideos(List<VideoListBean> data) {
        updateVideos(data);
        if(adapter == null) {
            adapter = videoListPresenter.createRecommendAdapter(recyclerView, this, videos, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    protected void updateVideos(List<VideoListBean> data) {
        // data must be non-null, because ArrayList.addAll(null) throws NullPointerException.
        videos.clear();
        videos.addAll(data);
    }
    @Override
    public void showEmpty() {
        // Swaps the skeleton to the empty-result layout.
        if(skeletonScreen!=null) {
            skeletonScreen.replace(R.layout.layout_loading_empty);
        }
    }

    @Override
    public void onItemClick(VideoListBean bean) {
        // The factory turns the clicked bean into a player intent, and launchIntent rejects a null
        // intent.
        launchIntent(videoListPresenter.buildVideoPlayerIntent(this, bean));
    }
}
