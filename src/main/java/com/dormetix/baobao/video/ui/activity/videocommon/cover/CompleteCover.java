/*
 * Shows or hides a cover over the player in response to player event codes. It stores that
 * visibility in the group value under "complete_show" so the state survives detach and reattach.
 * The tv_replay view is looked up once the receiver is bound, and its listener requests a replay
 * and then hides the cover.
 */
package com.dormetix.baobao.video.ui.activity.videocommon.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormetix.baobao.R;

/**
 * 提供自定义播放完成控制界面
 */
public class CompleteCover extends com.kk.taurus.playerbase.receiver.BaseCover {

  private TextView replayView;

  /**
   * Any click on this listener hides the cover. Only tv_replay also calls requestReplay(null) first.
   */
  private View.OnClickListener replayClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.tv_replay) {
        requestReplay(null);
      }
      setCompleteVisible(false);
    }
  };

  public CompleteCover(Context context) {
    super(context);
  }

  @Override
  public View onCreateCoverView(Context context) {
    View view = View.inflate(context, R.layout.layout_complete_cover, null);
    return view;
  }

  @Override
  public int getCoverLevel() {
    // Takes value 20 in the medium level band, while LoadingCover takes 1 in the same band.
    return levelMedium(20);
  }

  @Override
  public void onReceiverBind() {
    super.onReceiverBind();
    // The cover view exists by the time the receiver is bound, so the lookup is done here rather
    // than in the constructor.
    replayView = (TextView) findViewById(R.id.tv_replay);
    replayView.setOnClickListener(replayClickListener);
  }

  @Override
  protected void onCoverAttachedToWindow() {
    super.onCoverAttachedToWindow();
    // Restores the visibility that setCompleteVisible recorded before the last detach.
    if (getGroupValue().getBoolean("complete_show")) {
      setCompleteVisible(true);
    }
  }

  @Override
  protected void onCoverDetachedToWindow() {
    super.onCoverDetachedToWindow();
    // Hides the view without touching the flag, so onCoverAttachedToWindow can restore it later.
    setCoverVisibility(View.GONE);
  }

  private void setCompleteVisible(boolean visible) {
    setCoverVisibility(visible ? View.VISIBLE : View.GONE);
    // Records visibility in the group value so it can be read back after a reattach.
    getGroupValue().putBoolean("complete_show", visible);
  }

  @Override
  public void onPlayerEvent(int eventCode, Bundle bundle) {
    switch (eventCode) {
      // Both of these codes hide the cover, and -99016 shows it.
      case -99015:
      case -99001:
        setCompleteVisible(false);
        break;
      case -99016:
        setCompleteVisible(true);
        break;
    }
  }

  /**
   * Error and receiver events leave visibility unchanged.
   */
  @Override
  public void onErrorEvent(int eventCode, Bundle bundle) {

  }

  @Override
  public void onReceiverEvent(int eventCode, Bundle bundle) {

  }
}
