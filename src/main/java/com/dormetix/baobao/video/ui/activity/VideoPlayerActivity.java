/*
 * Player screen built on the player library's BaseVideoView with five covers. initData reads the
 * video from the intent, sets up the covers and the portrait layout, hands the data source to
 * VideoPlayHelper and asks the presenter for related videos. Cover events only request an
 * orientation; the layout switch happens in onConfigurationChanged, which through updateVideo sets
 * fullScreen and the player layout. onPause, onResume and onDestroy pause, resume and stop the
 * player, and picking a related video opens a new player screen and closes this one.
 */
package com.dormetix.baobao.video.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseMvpActivity;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.video.component.DaggerVideoPlayerComponent;
import com.dormetix.baobao.video.contract.VideoContract;
import com.dormetix.baobao.video.model.entity.VideoInitData;
import com.dormetix.baobao.video.presenter.VideoPlayerPresenter;
import com.dormetix.baobao.video.ui.activity.videocommon.VideoPlayHelper;
import com.dormetix.baobao.video.ui.activity.videocommon.cover.CompleteCover;
import com.dormetix.baobao.video.ui.activity.videocommon.cover.ControllerCover;
import com.dormetix.baobao.video.ui.activity.videocommon.cover.ErrorCover;
import com.dormetix.baobao.video.ui.activity.videocommon.cover.GestureCover;
import com.dormetix.baobao.video.ui.activity.videocommon.cover.LoadingCover;
import com.dormetix.baobao.videolist.model.entity.VideoListBean;
import com.dormetix.baobao.videolist.ui.activity.VideoListViewFactory;
import com.dormetix.limabase.di.component.AppComponent;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import java.util.List;

/**
 * Plays the video carried in the "key_video_bundle" bundle under "key_video_video" and lists the
 * videos of its category below the player. The covers ask the activity to go back (-100) or to
 * switch between portrait and landscape full screen (-104).
 */
public class VideoPlayerActivity extends BaseMvpActivity<VideoPlayerPresenter> implements
        VideoContract.VideoPlayerView, VideoListViewFactory.OnVideoClickListener {

    /**
     * Set by VideoPlayerActivityInjector.
     */
    VideoPlayHelper layoutHelper;
    /**
     * Builds the related-list adapter and the intent for another player screen.
     */
    VideoListViewFactory router;

    private BaseVideoView videoView;
    private View infoView;
    private View listLoading;
    private RecyclerView relatedRecycler;
    /**
     * Its start flag is set by the callback given to prepareDataSource.
     */
    private VideoInitData videoInitData;
    /**
     * Changed only in updateVideo, after the orientation has really changed, not when it is
     * requested.
     */
    private boolean fullScreen;
    /**
     * Set by onPause; false on the first onResume after creation, so that call skips
     * resumeOrPause.
     */
    private boolean pausedInBackground;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Fills the injected fields, which initData uses, so this must have run before it.
        DaggerVideoPlayerComponent
                .builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video_player;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getBundleExtra returns null when the intent has no "key_video_bundle", and this line
        // then throws.
        VideoListBean video = (VideoListBean) getIntent().getBundleExtra("key_video_bundle")
                .getSerializable("key_video_video");
        videoView = (BaseVideoView) findViewById(R.id.video_view);
        infoView = findViewById(R.id.ll_video_info);
        listLoading = findViewById(R.id.pb_video_list);
        relatedRecycler = (RecyclerView) findViewById(R.id.rv_video_related);
        ((TextView) findViewById(R.id.tv_video_title)).setText(video.getVideoTitle());

        // Covers are keyed by name; the events they send reach onCoverEvent through the listener
        // set below.
        ReceiverGroup receiverGroup = new ReceiverGroup();
        receiverGroup.addReceiver("loading_cover", new LoadingCover(this));
        receiverGroup.addReceiver("controller_cover", new ControllerCover(this));
        receiverGroup.addReceiver("gesture_cover", new GestureCover(this));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(this));
        receiverGroup.addReceiver("error_cover", new ErrorCover(this));
        videoView.setReceiverGroup(receiverGroup);
        videoView.setEventHandler(new OnVideoViewEventHandler());
        videoView.setOnReceiverEventListener(this::onCoverEvent);

        // Starts in the portrait layout; fullScreen is still false.
        layoutHelper.applyLayoutParams(false, videoView, (RelativeLayout.LayoutParams) videoView.getLayoutParams());
        videoInitData = new VideoInitData(video.getVideoURL(), video.getVideoTitle());
        // videoInitData::setStart is the callback that marks the data source as set.
        layoutHelper.prepareDataSource(videoView, videoInitData, videoInitData::setStart);
        // Runs alongside playback; hideLoading removes the list spinner on success and on error.
        presenter.loadVideos(video.getVideoCategory());
    }

    private void onCoverEvent(int eventCode, Bundle bundle) {
        // -100 goes through onBackPressed, so in full screen it first returns to portrait.
        if (eventCode == -100) {
            onBackPressed();
        } else if (eventCode == -104) {
            // Only requests the other orientation; fullScreen and the layout follow in
            // onConfigurationChanged.
            setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The helper reads the new configuration and calls updateVideo with the full-screen state.
        layoutHelper.notifyOrientationChanged(newConfig, this::updateVideo);
    }

    private void updateVideo(boolean isFullScreen) {
        fullScreen = isFullScreen;
        // Full screen hides the title and the related list area so the player can take the screen.
        infoView.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        layoutHelper.applyLayoutParams(isFullScreen, videoView, (RelativeLayout.LayoutParams) videoView.getLayoutParams());
    }

    @Override
    public void onBackPressed() {
        // In full screen back only rotates to portrait; a second back leaves the screen.
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on every onPause, whatever the cause.
        videoView.pause();
        pausedInBackground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedInBackground) {
            // Runs only after a pause from onPause, never on the first resume.
            layoutHelper.resumeOrPause(videoView, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback after the base class has finished its own teardown.
        videoView.stopPlayback();
    }

    @Override
    public void showVideos(List<VideoListBean> videos) {
        // A new adapter is built on each result, with this activity as click listener.
        relatedRecycler.setAdapter(router.createChoiceAdapter(relatedRecycler, this, videos, this));
    }

    @Override
    public void onItemClick(VideoListBean videoListBean) {
        // The new screen reads its own video from the intent; finishing this one keeps back from
        // returning to the old video.
        startActivity(router.buildVideoPlayerIntent(this, videoListBean));
        finish();
    }

    @Override
    public void hideLoading() {
        listLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable e) {
        // The throwable is not shown; the user always sees the same load-failed string.
        showMessage(getString(R.string.video_load_failed));
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastHelper.getInstance(this).showLongToast(message);
    }

    @Override
    public Activity getActivity() {
        // Passed by the presenter to the model as its context.
        return this;
    }

    // The related list is one unpaged list of the playing video's category, so there is no paging
    // or category state to keep.
    @Override
    public void setCurrentPage(int currentPage) {
    }

    @Override
    public void setCategoryIndex(int categoryIndex) {
    }

    @Override
    public void setCategory(String category) {
    }
}
