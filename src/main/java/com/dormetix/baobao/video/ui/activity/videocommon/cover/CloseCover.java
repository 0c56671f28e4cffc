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
public class CloseCover extends com.kk.taurus.playerbase.e.b_2 {

    @BindView(R.id.iv_close)
    ImageView mCloseIcon;
    private Unbinder unbinder;

    /**
     * Passes null to the base constructor.
     */
    protected CloseCover() {
        super(null);
    }

    /**
     * Binding happens here, after the base step, so the view from a() is passed to ButterKnife.
     */
    @Override
    public void e() {
        super.e();
        unbinder = ButterKnife.bind(this, a());
    }

    @OnClick({R.id.iv_close})
    public void onViewClick(View view) {
        // The close tap sends -101 with no bundle; the handler of that code decides what closing
        // means.
        a(-101, null);
    }

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.layout_close_cover, null);
    }

    @Override
    public int d() {
        return d(10);
    }

    @Override
    public void c(int i, Bundle bundle) {

    }

    @Override
    public void d(int i, Bundle bundle) {

    }

    @Override
    public void e(int i, Bundle bundle) {

    }
}
