/*
 * Keeps the on-screen playback controls in step with the player and turns taps and seek-bar drags
 * into player requests. onReceiverBind binds the views and wires the seek bar, so it has to run
 * before any event or timer update touches a view, and onReceiverUnBind releases that binding.
 * Timer updates feed both seek bars and the time labels unless the user is dragging. Player events
 * reset the title and progress for a new source and keep the paused flag, which decides whether
 * the play button asks to pause or to resume.
 */
package com.dormetix.baobao.video.ui.activity.videocommon.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dormetix.baobao.R;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

import java.util.Locale;

/**
 * 播放控制界面: title, back, play/pause, progress and full screen switch. A tap on the video shows
 * or hides the top and bottom bars; while hidden, the thin bottom seek bar shows the progress.
 * Back sends -100 and the screen switch -104 to the activity.
 */
public class ControllerCover extends BaseCover implements OnTimerUpdateListener, OnTouchGestureListener {

    @BindView(R.id.cover_player_controller_top_container)
    View mTopContainer;
    @BindView(R.id.cover_player_controller_bottom_container)
    View mBottomContainer;
    @BindView(R.id.cover_player_controller_image_view_back_icon)
    ImageView mBackIcon;
    @BindView(R.id.cover_player_controller_text_view_video_title)
    TextView mTopTitle;
    @BindView(R.id.cover_player_controller_image_view_play_state)
    ImageView mStateIcon;
    @BindView(R.id.cover_player_controller_text_view_curr_time)
    TextView mCurrTime;
    @BindView(R.id.cover_player_controller_text_view_total_time)
    TextView mTotalTime;
    @BindView(R.id.cover_player_controller_image_view_switch_screen)
    ImageView mSwitchScreen;
    @BindView(R.id.cover_player_controller_seek_bar)
    SeekBar mSeekBar;
    /**
     * Gets the same max and progress as mSeekBar on each timer update but no buffer progress, and
     * only one of the two bars is visible at a time.
     */
    @BindView(R.id.cover_bottom_seek_bar)
    SeekBar mBottomSeekBar;

    /**
     * Kept from bind so that unbind can release the views bound to this cover.
     */
    private Unbinder unbinder;
    /**
     * Changed only through setPaused from player events, so the play button follows the state the
     * player reports, not the last click.
     */
    private boolean paused;
    /**
     * True from the start to the end of a touch on mSeekBar; while it holds, timer updates are
     * dropped so the thumb is not pulled back from under the finger.
     */
    private boolean dragging;

    public ControllerCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_controller_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // The view fields are null until this bind, so it must come before the listener is set on
        // mSeekBar.
        unbinder = ButterKnife.bind(this, getView());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the label here, because onTimerUpdate already sets the
                // label itself when it moves the bar.
                if (fromUser) {
                    mCurrTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                Bundle bundle = new Bundle();
                bundle.putInt(EventKey.INT_DATA, seekBar.getProgress());
                // The seek is requested once on release and not on each change; the progress is in
                // milliseconds because onTimerUpdate sets the bar's max to the duration.
                requestSeek(bundle);
            }
        });
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        unbinder.unbind();
    }

    @OnClick({R.id.cover_player_controller_image_view_back_icon,
            R.id.cover_player_controller_image_view_play_state,
            R.id.cover_player_controller_image_view_switch_screen})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.cover_player_controller_image_view_back_icon) {
            notifyReceiverEvent(-100, null);
        } else if (id == R.id.cover_player_controller_image_view_play_state) {
            // The request is picked from the last reported state, and the icon is only updated
            // when the player confirms with its start, resume or pause event.
            if (paused) {
                requestResume(null);
            } else {
                requestPause(null);
            }
        } else if (id == R.id.cover_player_controller_image_view_switch_screen) {
            notifyReceiverEvent(-104, null);
        }
    }

    private void setPaused(boolean paused) {
        this.paused = paused;
        // The icon shows the action a tap will perform, so a paused player shows play.
        mStateIcon.setImageResource(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }

    private void setControllerVisible(boolean visible) {
        mTopContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        mBottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The thin bar is the opposite of the two containers, so exactly one progress display is
        // visible.
        mBottomSeekBar.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTimerUpdate(int curr, int duration, int bufferPercentage) {
        // Skips the whole update, labels included, so the drag's own label from onProgressChanged
        // is kept.
        if (dragging) {
            return;
        }
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(curr);
        // Buffer progress is the buffered share of the duration, e.g. a 200_000 ms video at 25
        // percent gives 50_000.
        mSeekBar.setSecondaryProgress(duration * bufferPercentage / 100);
        mBottomSeekBar.setMax(duration);
        mBottomSeekBar.setProgress(curr);
        mCurrTime.setText(formatTime(curr));
        mTotalTime.setText(formatTime(duration));
    }

    /**
     * 12_345 ms gives "00:12"; an hour or more gives "1:02:03".
     */
    static String formatTime(int timeMs) {
        // Negative times are clamped to zero and then truncated to whole seconds. Below one hour
        // the minutes are not wrapped, so 3_599_000 gives "59:59". From one hour up, 3_723_000
        // gives 3723 s: 1 hour, 62 % 60 = 2 minutes and 3 seconds. Locale.US keeps ASCII digits
        // whatever the device locale is.
        int seconds = Math.max(timeMs, 0) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // data source set: a new video starts from zero
            case -99001:
                DataSource dataSource = (DataSource) bundle.getSerializable(EventKey.SERIALIZABLE_DATA);
                // A bundle without a data source clears the title rather than keeping the last
                // video's title.
                mTopTitle.setText(dataSource == null ? null : dataSource.getTitle());
                // Puts both bars and both labels back to zero ("00:00") for the new video, unless
                // a drag is in progress, since onTimerUpdate then returns early.
                onTimerUpdate(0, 0, 0);
                setPaused(false);
                break;
            // start, resume
            case -99004:
            case -99006:
                setPaused(false);
                break;
            // pause
            case -99005:
                setPaused(true);
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // The top container's visibility stands for the whole controller; setControllerVisible
        // then flips the bottom container and the thin bar with it.
        setControllerVisible(mTopContainer.getVisibility() != View.VISIBLE);
    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    @Override
    public void onDown(MotionEvent event) {

    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }

    @Override
    public void onEndGesture() {

    }
}
