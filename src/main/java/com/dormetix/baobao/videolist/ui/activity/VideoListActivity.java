/*
 * Screen that asks the presenter for the video library in initData and renders the result in
 * showVideos. The component built in setupActivityComponent injects the presenter and
 * adapterHelper into this activity. Views are looked up before loading starts, because the
 * presenter's callbacks touch them. adapterHelper builds the menu grid and both adapters with this
 * activity as their listener, so clicks come back to onItemClick and onClickMenu, which build the
 * intents through adapterHelper.
 */
package com.dormetix.baobao.videolist.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseMvpActivity;
import com.dormetix.baobao.store.ui.widget.BBBannerImageLoader;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.videolist.contract.VideoListContract;
import com.dormetix.baobao.videolist.di.component.DaggerVideoListComponent;
import com.dormetix.baobao.videolist.di.module.entity.ItemBean;
import com.dormetix.baobao.videolist.model.entity.VideoListBean;
import com.dormetix.baobao.videolist.model.entity.VideoListModel;
import com.dormetix.baobao.videolist.presenter.VideoListPresenter;
import com.dormetix.limabase.di.component.AppComponent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The training video library: banners, one menu entry per video category (opens the category in
 * VideoSearchActivity), then the recommended videos (the first RECOMMEND_COUNT of the list) and
 * the rest as choices. A video opens in VideoPlayerActivity.
 */
public class VideoListActivity extends BaseMvpActivity<VideoListPresenter> implements
        VideoListContract.VideoListContractView, VideoListViewFactory.OnVideoClickListener,
        VideoListViewFactory.OnMenuItemClickListener {

    /**
     * With 10 videos, 4 go to recommend and 6 to choice; with 3 videos, all 3 go to recommend and
     * choice is empty.
     */
    private static final int RECOMMEND_COUNT = 4;

    /**
     * Set by VideoListActivityInjector.
     */
    VideoListViewFactory adapterHelper;

    private Banner banner;
    private RecyclerView menuRecycler;
    private RecyclerView recommendRecycler;
    private RecyclerView choiceRecycler;
    private TextView emptyView;
    private View loadingView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Registers this activity as the component's view; inject(this) is where the presenter and
        // adapterHelper used later here are set.
        DaggerVideoListComponent
                .builder()
                .appComponent(appComponent)
                .viewModule(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> killMyself());
        banner = (Banner) findViewById(R.id.video_banner);
        menuRecycler = (RecyclerView) findViewById(R.id.rv_video_menu);
        recommendRecycler = (RecyclerView) findViewById(R.id.rv_video_recommend);
        choiceRecycler = (RecyclerView) findViewById(R.id.rv_video_choice);
        emptyView = (TextView) findViewById(R.id.tv_video_empty);
        loadingView = findViewById(R.id.pb_video_list);
        // Called last, after every view field is assigned, since showLoading and showVideos use
        // them.
        presenter.loadVideos();
    }

    @Override
    public void showVideos(VideoListModel videos) {
        // A null or empty banner list leaves the banner with whatever visibility its layout gives
        // it.
        if (videos.getBannerList() != null && !videos.getBannerList().isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new BBBannerImageLoader()).setImages(videos.getBannerList()).start();
        }
        // A null video list is treated as empty, so the empty view shows and the menu, recommend
        // and choice lists all get no items.
        List<VideoListBean> all = videos.getVideoList() == null ? new ArrayList<>() : videos.getVideoList();
        emptyView.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
        adapterHelper.setupMenuGrid(menuRecycler, this, menuItems(all), this);
        // Clamped to the list size so subList never goes past the end.
        int split = Math.min(RECOMMEND_COUNT, all.size());
        recommendRecycler.setAdapter(adapterHelper.createRecommendAdapter(recommendRecycler, this,
                new ArrayList<>(all.subList(0, split)), this));
        choiceRecycler.setAdapter(adapterHelper.createChoiceAdapter(choiceRecycler, this,
                new ArrayList<>(all.subList(split, all.size())), this));
    }

    /**
     * One entry per distinct category, in the order the categories first appear.
     */
    private static List<ItemBean> menuItems(List<VideoListBean> videos) {
        // LinkedHashSet drops repeats and keeps first-seen order, e.g. categories A, B, A, C give
        // A, B, C; null and empty categories are skipped.
        Set<String> categories = new LinkedHashSet<>();
        for (VideoListBean video : videos) {
            if (!TextUtils.isEmpty(video.getVideoCategory())) {
                categories.add(video.getVideoCategory());
            }
        }
        List<ItemBean> items = new ArrayList<>();
        for (String category : categories) {
            // Every entry gets the same icon, with the category passed as both of its string
            // arguments.
            items.add(new ItemBean(android.R.drawable.ic_media_play, category, category));
        }
        return items;
    }

    @Override
    public void onItemClick(VideoListBean videoListBean) {
        startActivity(adapterHelper.buildVideoPlayerIntent(this, videoListBean));
    }

    @Override
    public void onClickMenu(ItemBean itemBean) {
        startActivity(adapterHelper.buildVideoSearchIntent(this, itemBean));
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A long toast is used for each message the presenter sends, including load failures.
        ToastHelper.getInstance(this).showLongToast(message);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
