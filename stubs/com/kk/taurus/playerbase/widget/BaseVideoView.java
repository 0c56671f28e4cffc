// Stand-in for the playerbase media player library: a video view that decodes nothing. It keeps the
// data source and the play state, tells its covers of every change and hands them the gestures.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaseVideoView extends FrameLayout implements BaseCover.Host {
    private static final int STATE_END = -2;
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    /**
     * No prepared or playback-complete state exists here, so covers never get the prepared or
     * completion events the library sends.
     */
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;

    private static final int EVENT_DATA_SOURCE_SET = -99001;
    private static final int EVENT_START = -99004;
    private static final int EVENT_PAUSE = -99005;
    private static final int EVENT_RESUME = -99006;
    private static final int EVENT_STOP = -99007;
    private static final int EVENT_SEEK_TO = -99013;
    private static final int EVENT_SEEK_COMPLETE = -99014;
    private static final int EVENT_RENDER_START = -99015;
    private static final int ERROR_NO_SOURCE = -88011;

    private final FrameLayout coverContainer;
    private final GestureDetector gestureDetector;
    private final List<BaseCover> covers = new ArrayList<>();
    private OnVideoViewEventHandler eventHandler;
    private OnReceiverEventListener receiverEventListener;
    private DataSource dataSource;
    private int state = STATE_IDLE;
    private int position;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        coverContainer = new FrameLayout(context);
        addView(coverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onDown(e);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onSingleTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            }
        });
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        for (BaseCover cover : covers) {
            coverContainer.removeView(cover.getView());
            cover.unbind();
        }
        covers.clear();
        covers.addAll(receiverGroup.getReceivers());
        Collections.sort(covers, Comparator.comparingInt(BaseCover::getCoverLevel));
        for (BaseCover cover : covers) {
            cover.bind(this);
            coverContainer.addView(cover.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        this.receiverEventListener = listener;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        position = 0;
        state = STATE_INITIALIZED;
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        dispatchPlayerEvent(EVENT_DATA_SOURCE_SET, bundle);
    }

    public void start() {
        if (dataSource == null || TextUtils.isEmpty(dataSource.getData())) {
            state = STATE_ERROR;
            for (BaseCover cover : new ArrayList<>(covers)) {
                cover.onErrorEvent(ERROR_NO_SOURCE, null);
            }
            return;
        }
        state = STATE_STARTED;
        dispatchPlayerEvent(EVENT_START, null);
        dispatchPlayerEvent(EVENT_RENDER_START, null);
        // Covers get one timer update here and one after each seek, unlike the library, whose
        // timer keeps reporting the position while the video plays.
        dispatchTimer();
    }

    public void pause() {
        if (state == STATE_STARTED) {
            state = STATE_PAUSED;
            dispatchPlayerEvent(EVENT_PAUSE, null);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_STARTED;
            dispatchPlayerEvent(EVENT_RESUME, null);
        }
    }

    public void stop() {
        if (isInPlaybackState()) {
            state = STATE_STOPPED;
            dispatchPlayerEvent(EVENT_STOP, null);
        }
    }

    public void stopPlayback() {
        stop();
        state = STATE_END;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            position = Math.max(0, msec);
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_DATA, position);
            dispatchPlayerEvent(EVENT_SEEK_TO, bundle);
            // Seek-complete follows at once with the same position here; the library sends it only
            // when the decoder reports that the seek has finished.
            dispatchPlayerEvent(EVENT_SEEK_COMPLETE, bundle);
            dispatchTimer();
        }
    }

    public void rePlay(int msec) {
        if (dataSource != null) {
            setDataSource(dataSource);
            start();
            seekTo(msec);
        }
    }

    public boolean isInPlaybackState() {
        return state == STATE_STARTED || state == STATE_PAUSED;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getCurrentPosition() {
        // The position changes here only on a seek or a new source and never advances during play,
        // as it does in the library.
        return position;
    }

    @Override
    public int getDuration() {
        // Always 0 here, where the library returns the length of the loaded media, so covers see a
        // zero-length video.
        return 0;
    }

    @Override
    public boolean isBuffering() {
        // Never true here; the library reports true while its decoder is buffering.
        return false;
    }

    @Override
    public void onCoverRequest(int request, Bundle bundle) {
        if (eventHandler != null) {
            eventHandler.onAssistHandle(this, request, bundle);
        }
    }

    @Override
    public void onCoverEvent(BaseCover sender, int eventCode, Bundle bundle) {
        for (BaseCover cover : new ArrayList<>(covers)) {
            if (cover != sender) {
                cover.onReceiverEvent(eventCode, bundle);
            }
        }
        if (receiverEventListener != null) {
            receiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (OnTouchGestureListener listener : gestureListeners()) {
                listener.onEndGesture();
            }
        }
        return true;
    }

    private List<OnTouchGestureListener> gestureListeners() {
        List<OnTouchGestureListener> listeners = new ArrayList<>();
        for (BaseCover cover : covers) {
            if (cover instanceof OnTouchGestureListener) {
                listeners.add((OnTouchGestureListener) cover);
            }
        }
        return listeners;
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : new ArrayList<>(covers)) {
            cover.onPlayerEvent(eventCode, bundle);
        }
    }

    private void dispatchTimer() {
        for (BaseCover cover : new ArrayList<>(covers)) {
            if (cover instanceof OnTimerUpdateListener) {
                ((OnTimerUpdateListener) cover).onTimerUpdate(position, getDuration(), 0);
            }
        }
    }
}
