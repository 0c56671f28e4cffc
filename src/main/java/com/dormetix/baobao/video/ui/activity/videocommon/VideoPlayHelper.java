/*
 * Helps a video screen drive a playerbase BaseVideoView. It starts playback from init data, sizes
 * the view to fullscreen or to a full-width 16:9 strip, and resumes, pauses or replays by the
 * player's state. It also turns the device orientation into a fullscreen flag. It keeps no fields,
 * so each method acts only on the view and listeners the caller passes in, and results go back
 * through the two nested callback interfaces.
 */
package com.dormetix.baobao.video.ui.activity.videocommon;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.video.model.entity.VideoInitData;
import com.dormetix.limabase.utils.DensityUtils;

/**
 * 视频播放的一些逻辑帮助类
 */
public class VideoPlayHelper {

    /**
     * Acts only when the init data reports the video has not started. It builds a DataSource from
     * the URL and title, hands it to the view, starts playback and then reports true. If the video
     * has already started, nothing is set and the listener is not called.
     */
    public void prepareDataSource(@NonNull BaseVideoView baseVideoView, @NonNull VideoInitData mVideoInitData, @NonNull InitStateListener mInitStateListener) {
        //视频没播放，准备数据源
        if (!mVideoInitData.isStart()) {
            DataSource dataSource = new DataSource(mVideoInitData.getVideoURL());
            dataSource.setTitle(mVideoInitData.getTitle());
            baseVideoView.setDataSource(dataSource);
            baseVideoView.start();
            if (mInitStateListener != null) {
                mInitStateListener.initState(true);
            }
        }
    }

    public void applyLayoutParams(boolean isFullScreen, @NonNull BaseVideoView baseVideoView, RelativeLayout.LayoutParams mLayoutParams) {
        CommonUtils.dpToPxSystem(2);
        if (isFullScreen) {
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.setMargins(0, 0, 0, 0);
        } else {
            // Width is the full screen width in pixels, read through the application context, so
            // it does not depend on the view's parent.
            mLayoutParams.width = DensityUtils.getScreenWidth(MainApplication.getContext());
            // Integer math keeps a 16:9 ratio, for example a width of 1080 gives 1080 * 9 / 16 =
            // 607, with the .5 truncated.
            mLayoutParams.height = mLayoutParams.width * 9 / 16;
            mLayoutParams.setMargins(0, 0, 0, 0);
        }
        // The caller's params object is changed in place and then applied, so the caller sees the
        // new size too.
        baseVideoView.setLayoutParams(mLayoutParams);
    }

    /**
     * State 6 returns early, leaving the player untouched. When isInPlaybackState() is true and
     * change is true, nothing is called.
     */
    public void resumeOrPause(@NonNull BaseVideoView baseVideoView,boolean change) {
        if (baseVideoView.getState() == 6)
            return;
        // Outside a playback state the video is replayed from position 0, whatever the value of
        // change.
        if (baseVideoView.isInPlaybackState()) {
            if (!change) {
                baseVideoView.resume();
            }
        } else
            baseVideoView.rePlay(0);
    }

    /**
     * Pauses only when the view is in a playback state and its state is not 4. In every other case
     * except state 6 it calls resume.
     */
    public void togglePlayState(@NonNull BaseVideoView baseVideoView) {
        if (baseVideoView.getState() == 6)
            return;

        //暂停播放或者继续播放
        if (baseVideoView.isInPlaybackState() && baseVideoView.getState() != 4)
            baseVideoView.pause();
        else
            baseVideoView.resume();
    }

    /**
     * Landscape maps to true, and any other orientation value, including undefined, maps to false.
     */
    public void notifyOrientationChanged(@NonNull Configuration configuration, @NonNull FullscreenListener mFullscreenChangeListener) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullscreenChangeListener != null)
                mFullscreenChangeListener.updateVideo(true);
        } else {
            if (mFullscreenChangeListener != null)
                mFullscreenChangeListener.updateVideo(false);
        }
    }


    @FunctionalInterface
    public interface InitStateListener {
        /**
         * Called with true right after prepareDataSource sets the source and starts playback.
         */
        void initState(boolean state);
    }

    @FunctionalInterface
    public interface FullscreenListener {
        void updateVideo(boolean isFullScreen);
    }

}
