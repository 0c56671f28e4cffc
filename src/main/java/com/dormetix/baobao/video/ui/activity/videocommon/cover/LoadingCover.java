/*
 * Shows a loading layer when the player reports certain event codes and hides it on others and on
 * any error. Visibility lives only in the view, with no stored flag. On attach it is worked out
 * again from the player state getter, which can change visibility only when getState() is outside
 * a fixed set of codes.
 */
package com.dormetix.baobao.video.ui.activity.videocommon.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.dormetix.baobao.R;

/**
 * 提供自定义播放加载界面
 */
public class LoadingCover extends com.kk.taurus.playerbase.receiver.BaseCover {
  public LoadingCover(Context context) {
    super(context);
  }

  @Override
  public View onCreateCoverView(Context context) {
    return View.inflate(context, R.layout.layout_loading_cover, null);
  }

  @Override
  public int getCoverLevel() {
    return levelMedium(1);
  }

  @Override
  protected void onCoverAttachedToWindow() {
    super.onCoverAttachedToWindow();
    // Visibility stays as it was when no state getter is available.
    PlayerStateGetter state = getPlayerStateGetter();
    // State may be null. Only states outside the listed codes let state.isBuffering() set visibility.
    if (state != null && isLoadingState(state)) {
      // If getState() returns 3, which is not listed, isLoadingState is true and the buffering
      // flag decides. If it returns 0, visibility is left untouched.
      setLoadingVisible(state.isBuffering());
    }
  }

  // Only states other than these let the buffering flag decide visibility
  private boolean isLoadingState(PlayerStateGetter state) {
    switch (state.getState()) {
      case -2:
      case -1:
      case 0:
      case 1:
      case 5:
        return false;
      default:
        return true;
    }
  }

  @Override
  public void onPlayerEvent(int eventCode, Bundle bundle) {
    switch (eventCode) {
      // These four codes show the loading view.
      case -99050:
      case -99013:
      case -99010:
      case -99001:
        setLoadingVisible(true);
        break;
      // These five codes hide it, and all other codes change nothing.
      case -99052:
      case -99015:
      case -99014:
      case -99011:
      case -99007:
        setLoadingVisible(false);
        break;
    }
  }

  @Override
  public void onErrorEvent(int eventCode, Bundle bundle) {
    // Every error code hides the view, whatever its value.
    setLoadingVisible(false);
  }

  @Override
  public void onReceiverEvent(int eventCode, Bundle bundle) {

  }

  private void setLoadingVisible(boolean visible) {
    setCoverVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
