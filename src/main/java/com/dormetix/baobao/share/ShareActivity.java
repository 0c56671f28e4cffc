/*
 * Shows a share panel in which each of the four share buttons shows a progress bar, hands a
 * channel code to the registered ShareManager and closes the screen half a second later. The copy
 * button puts the current share link on the clipboard instead. Tapping the cancel button, the root
 * view or any other wired view closes the screen at once. All share content and sending live in
 * ShareManager, and this screen only routes clicks.
 */
package com.dormetix.baobao.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BasicActivity;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.ToastHelper;

public class ShareActivity extends BasicActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_layout);

        // The view lookup must run before bindListeners, which calls setOnClickListener on these
        // fields and would hit null references otherwise.
        initImmersionBar();
        bindListeners();
    }

    /**
     * 获取控件
     */
    private void initImmersionBar() {
        rootView = findViewById(R.id.root_view);
        shareFriendsBtn = findViewById(R.id.share2FriendsBtn);
        shareTimeLineBtn = findViewById(R.id.share2TimeLine);
        copyUrlBtn = findViewById(R.id.copyUrl);
        cancelBtn = findViewById(R.id.cancel_btn);
        shareQQBtn = findViewById(R.id.share2QQ);
        shareQZoneBtn = findViewById(R.id.share2QQZone);
        loadingProgress = findViewById(R.id.loading_progress);
    }

    private void bindListeners() {
        shareFriendsBtn.setOnClickListener(this);
        shareTimeLineBtn.setOnClickListener(this);
        shareQQBtn.setOnClickListener(this);
        shareQZoneBtn.setOnClickListener(this);
        copyUrlBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    /**
     * Closes on the main looper after 500 ms, hiding the spinner first. shareTo is not awaited, so
     * the timer fires whether or not an image download or SDK request has finished.
     */
    private void postFinishDelayed() {
        //延迟退出Activity
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingProgress.setVisibility(View.GONE);
                finish();
            }
        }, 500);
    }


    @Override
    public void onClick(View v) {
        // The share cases need ShareManager.setInstance to have run earlier, because getInstance
        // returns null until then.
        switch (v.getId()) {
            case R.id.share2FriendsBtn://微信好友
                loadingProgress.setVisibility(View.VISIBLE);
                ShareManager.getInstance().shareTo(1222, this);
                postFinishDelayed();
                break;
            case R.id.share2TimeLine://微信朋友圈
                loadingProgress.setVisibility(View.VISIBLE);
                ShareManager.getInstance().shareTo(1223, this);
                postFinishDelayed();
                break;
            case R.id.share2QQ://QQ
                loadingProgress.setVisibility(View.VISIBLE);
                ShareManager.getInstance().shareTo(1224, this);
                postFinishDelayed();
                break;
            case R.id.share2QQZone://QQ空间
                loadingProgress.setVisibility(View.VISIBLE);
                ShareManager.getInstance().shareTo(1225, this);
                postFinishDelayed();
                break;
            case R.id.copyUrl://复制链接
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String url = "";
                // Prefers the custom content's link and falls back to the default one when the
                // custom link is null or empty. The custom content object itself must already be
                // set, or getUrl is called on null.
                if (!TextUtils.isEmpty(ShareManager.getInstance().getCustomContent().getUrl())) {
                    url = ShareManager.getInstance().getCustomContent().getUrl();
                } else {
                    url = ShareManager.getInstance().getDefaultContent().getUrl();
                }
                Logger.logDebug("复制链接", "url:>>" + url);
                // With no link or no clipboard service the branch returns early, so no toast
                // appears and the screen stays open.
                if (TextUtils.isEmpty(url)) return;
                ClipData clip = ClipData.newPlainText("Label", url);
                if (clipboard == null) return;
                clipboard.setPrimaryClip(clip);
                ToastHelper.getInstance(ShareActivity.this).showShortToast("复制成功");
                postFinishDelayed();
                break;
            case R.id.cancel_btn:
            case R.id.root_view:
            // Cancel, the root view and any unlisted view close immediately, without the delay the
            // share paths use.
            default:
                finish();
                break;
        }
    }

    private TextView shareFriendsBtn;
    private TextView shareTimeLineBtn;
    private TextView shareQQBtn;
    private TextView shareQZoneBtn;
    private TextView copyUrlBtn;
    private TextView cancelBtn;
    private View rootView;
    private ProgressBar loadingProgress;
}
