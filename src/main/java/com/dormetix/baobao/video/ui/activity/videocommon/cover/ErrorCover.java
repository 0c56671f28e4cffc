/*
 * Shows an error panel over the player when any error event arrives, and turns a retry tap into a
 * retry request at the current position. Views are bound in onReceiverBind and released in
 * onReceiverUnBind; a new data source hides the panel again.
 */
package com.dormetix.baobao.video.ui.activity.videocommon.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dormetix.baobao.R;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

/**
 * 播放出错界面: shown on any player error; retry plays again from where it stopped.
 */
public class ErrorCover extends BaseCover {

    @BindView(R.id.tv_error_info)
    TextView mInfo;
    @BindView(R.id.tv_retry)
    TextView mRetry;

    private Unbinder unbinder;

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_error_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelHigh(0);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_retry})
    public void onViewClick(View view) {
        // Hidden before the request, so the panel does not cover the restarted video; if the retry
        // fails, onErrorEvent shows it again.
        setCoverVisibility(View.GONE);
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        Bundle bundle = new Bundle();
        // The position is read at tap time; without a state getter the retry starts from 0.
        bundle.putInt(EventKey.INT_DATA, stateGetter == null ? 0 : stateGetter.getCurrentPosition());
        requestRetry(bundle);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // data source set: a new video hides the last error
        if (eventCode == -99001) {
            setCoverVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Every error code gets the same text; neither the event code nor the bundle is read.
        mInfo.setText(R.string.video_play_error);
        setCoverVisibility(View.VISIBLE);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }
}
