package com.dormetix.baobao.video.ui.activity.videocommon.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormetix.baobao.R;

/**
 * 提供自定义播放完成控制界面
 */
public class CompleteCover extends com.kk.taurus.playerbase.e.b_2 {

  private TextView replayView;

  /**
   * Any click on this listener hides the cover. Only tv_replay also calls e(null) first.
   */
  private View.OnClickListener replayClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.tv_replay) {
        e(null);
      }
      setCompleteVisible(false);
    }
  };

  public CompleteCover(Context context) {
    super(context);
  }

  @Override
  public View a(Context context) {
    View view = View.inflate(context, R.layout.layout_complete_cover, null);
    return view;
  }

  @Override
  public int d() {
    return d(20);
  }

  @Override
  public void e() {
    super.e();
    replayView = (TextView) a(R.id.tv_replay);
    replayView.setOnClickListener(replayClickListener);
  }

  @Override
  protected void b() {
    super.b();
    // Restores visibility from the "complete_show" flag that setCompleteVisible writes, so a cover
    // that was showing comes back visible.
    if (f().b("complete_show")) {
      setCompleteVisible(true);
    }
  }

  @Override
  protected void c() {
    super.c();
    // Hides the view without touching the flag, so b() can restore it later.
    b(View.GONE);
  }

  private void setCompleteVisible(boolean visible) {
    b(visible ? View.VISIBLE : View.GONE);
    // Keeps the flag in step with visibility. Update both together.
    f().a("complete_show", visible);
  }

  @Override
  public void c(int eventCode, Bundle bundle) {
    switch (eventCode) {
      // -99015 and -99001 hide the cover; -99016 shows it. Other codes leave it unchanged.
      case -99015:
      case -99001:
        setCompleteVisible(false);
        break;
      case -99016:
        setCompleteVisible(true);
        break;
    }
  }

  @Override
  public void d(int eventCode, Bundle bundle) {

  }

  @Override
  public void e(int eventCode, Bundle bundle) {

  }
}
