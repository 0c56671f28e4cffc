/*
 * A playerbase cover that shows a close icon inflated from layout_close_cover and sits at medium
 * cover level 10. ButterKnife binds the icon once the receiver is bound. Tapping it sends receiver
 * event -101 with no bundle to the other receivers. Player, error and receiver events reaching
 * this cover are ignored.
 */
package com.dormetix.baobao.video.ui.activity.videocommon.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dormetix.baobao.R;

/**
 * 关闭界面
 */
public class CloseCover extends com.kk.taurus.playerbase.receiver.BaseCover {

    @BindView(R.id.iv_close)
    ImageView mCloseIcon;
    /**
     * Holds the binding returned by ButterKnife so the bound views and click listener can later be
     * released.
     */
    private Unbinder unbinder;

    public CloseCover(Context context) {
        super(context);
    }

    /**
     * Binding happens here, after the base step, so the view from getView() is passed to ButterKnife.
     */
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
    }

    @OnClick({R.id.iv_close})
    public void onViewClick(View view) {
        // The clicked view is not checked, since only iv_close routes here.
        notifyReceiverEvent(-101, null);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_close_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(10);
    }

    @Override
    public void onPlayerEvent(int i, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int i, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int i, Bundle bundle) {

    }
}
