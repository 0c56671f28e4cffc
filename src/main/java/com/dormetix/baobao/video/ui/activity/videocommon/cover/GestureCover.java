/*
 * Turns touch gestures on the video into seek, volume and brightness changes. onDown records the
 * starting volume, window brightness and playback position. onScroll picks the gesture kind once,
 * on its first movement, and then computes absolute values from the total finger travel measured
 * against those starting values. Volume and brightness change while the finger moves; onEndGesture
 * hides the boxes and sends the seek only when the finger lifts. The context is cast to Activity
 * for the brightness, so this cover must run inside one.
 */
package com.dormetix.baobao.video.ui.activity.videocommon.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dormetix.baobao.R;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

import java.util.Locale;

/**
 * 手势界面: a horizontal swipe seeks (a full width is SEEK_RANGE_MS), a vertical swipe on the right
 * half sets the volume and on the left half the window brightness. The box of the running gesture
 * shows its value; the seek is requested when the finger lifts.
 */
public class GestureCover extends BaseCover implements OnTouchGestureListener {

    /**
     * A swipe across the full view width moves 120 s, and half the width moves 60 s.
     */
    private static final int SEEK_RANGE_MS = 120_000;

    @BindView(R.id.cover_player_gesture_operation_volume_box)
    View mVolumeBox;
    @BindView(R.id.cover_player_gesture_operation_brightness_box)
    View mBrightnessBox;
    @BindView(R.id.cover_player_gesture_operation_volume_icon)
    ImageView mVolumeIcon;
    @BindView(R.id.cover_player_gesture_operation_volume_text)
    TextView mVolumeText;
    @BindView(R.id.cover_player_gesture_operation_brightness_text)
    TextView mBrightnessText;
    @BindView(R.id.cover_player_gesture_operation_fast_forward_box)
    View mFastForwardBox;
    @BindView(R.id.cover_player_gesture_operation_fast_forward_text_view_step_time)
    TextView mFastForwardStepTime;
    @BindView(R.id.cover_player_gesture_operation_fast_forward_text_view_progress_time)
    TextView mFastForwardProgressTime;
    @BindView(R.id.view_navbar)
    View navBarView;
    @BindView(R.id.view_statusbar)
    View statusBarView;

    private Unbinder unbinder;
    /**
     * Fetched at bind and used only for the music stream.
     */
    private AudioManager audioManager;
    /** The view the running gesture drives, chosen on its first scroll; null between gestures. */
    private View gestureBox;
    /**
     * Starting values taken in onDown; onScroll adds the travel to these, not to the last value,
     * so repeated scroll calls do not add up.
     */
    private int startVolume;
    private float startBrightness;
    private int startPosition;
    /**
     * -1 means no seek is pending; only a horizontal gesture sets it, and onEndGesture consumes
     * it.
     */
    private int seekTarget = -1;

    public GestureCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_gesture_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelLow(0);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        unbinder.unbind();
    }

    @Override
    public void onDown(MotionEvent event) {
        // Reset on each touch so the next gesture chooses its kind again and no seek left from an
        // earlier gesture is sent.
        gestureBox = null;
        seekTarget = -1;
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        // A negative screenBrightness means the window follows the system setting, so the gesture
        // starts from the middle, 0.5.
        startBrightness = brightness < 0 ? 0.5f : brightness;
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        startPosition = stateGetter == null ? 0 : stateGetter.getCurrentPosition();
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        View view = getView();
        float dx = e2.getX() - e1.getX();
        // Both deltas are measured from the down event, not from the per-call distances; dy is
        // positive when the finger moves up.
        float dy = e1.getY() - e2.getY();
        if (gestureBox == null) {
            // Equal travel counts as vertical, so only clearly horizontal movement seeks.
            if (Math.abs(dx) > Math.abs(dy)) {
                gestureBox = mFastForwardBox;
            } else {
                // The side is chosen by where the finger went down, not where it is now.
                gestureBox = e1.getX() > view.getWidth() / 2f ? mVolumeBox : mBrightnessBox;
            }
            gestureBox.setVisibility(View.VISIBLE);
        }
        if (gestureBox == mFastForwardBox) {
            PlayerStateGetter stateGetter = getPlayerStateGetter();
            int duration = stateGetter == null ? 0 : stateGetter.getDuration();
            // Example: width 1080, dx 540 and start 30_000 give 30_000 + 60_000 = 90_000, clamped
            // to the range 0 to the duration. Without a state getter the duration is 0, so the
            // target is always 0.
            seekTarget = Math.max(0, Math.min(duration, startPosition + (int) (dx / view.getWidth() * SEEK_RANGE_MS)));
            // Whole seconds, truncated toward zero; %+d prints the sign, e.g. "+60s" or "-5s".
            int step = (seekTarget - startPosition) / 1000;
            mFastForwardStepTime.setText(String.format(Locale.US, "%+ds", step));
            mFastForwardProgressTime.setText(ControllerCover.formatTime(seekTarget) + "/" + ControllerCover.formatTime(duration));
        } else if (gestureBox == mVolumeBox) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Upward travel over the full view height adds the whole range. Example: max 15,
            // height 1000 and dy 200 add round(3.0) = 3 to the starting volume, clamped to 0 to
            // max.
            int volume = Math.max(0, Math.min(max, startVolume + Math.round(dy / view.getHeight() * max)));
            // The flags are 0, so no system volume UI or sound goes with the change.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            mVolumeIcon.setImageResource(volume == 0 ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
            // Guards a stream whose max is 0, which shows 0%.
            mVolumeText.setText(percent(max == 0 ? 0 : (float) volume / max));
        } else {
            // Full-height travel changes the brightness by 1.0, e.g. a start of 0.5 and a
            // quarter-height upward swipe give 0.75, clamped to 0.01 to 1.
            float brightness = Math.max(0.01f, Math.min(1f, startBrightness + dy / view.getHeight()));
            WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
            params.screenBrightness = brightness;
            ((Activity) getContext()).getWindow().setAttributes(params);
            mBrightnessText.setText(percent(brightness));
        }
    }

    private static String percent(float fraction) {
        // Rounds to whole percent, e.g. 0.666 gives "67%".
        return Math.round(fraction * 100) + "%";
    }

    @Override
    public void onEndGesture() {
        mVolumeBox.setVisibility(View.GONE);
        mBrightnessBox.setVisibility(View.GONE);
        mFastForwardBox.setVisibility(View.GONE);
        gestureBox = null;
        // Taps and vertical swipes leave seekTarget at -1, so they send no seek.
        if (seekTarget >= 0) {
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_DATA, seekTarget);
            requestSeek(bundle);
            seekTarget = -1;
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {

    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }
}
