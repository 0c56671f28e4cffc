/*
 * Hosts a bridged web page and lets its JavaScript drive native features: share panels, poster
 * sharing and saving, customer-service chat, token refresh, closing the screen, and camera or
 * gallery uploads for file inputs. onCreate builds the views, listeners and named bridge handlers,
 * then handleIntent loads the start URL (adding the stored token for the configured H5 host) and,
 * when the static shareRequest is set, fetches share data. Share data from the page or that
 * request lands in circleShareInfo and friendShareInfo and is pushed into the ShareManager;
 * finished shares come back through onShareSuccess to the bridge callback kept in nativeCallbacks.
 * Back navigation relies on originUrl, overrideUrl, exitUrl and currentUrl, which the page-load
 * callbacks keep current. Permission results and activity results resume work parked in
 * pendingJson, fileChooserCallback, photoPath and videoPath.
 */
package com.dormetix.baobao;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import anet.channel.util.StringUtils;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.google.gson.Gson;
import com.draritix.BridgeHandler;
import com.draritix.CallBackFunction;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.basic.BasicActivity;
import com.dormetix.baobao.dialog.AlertDialogBuilder;
import com.dormetix.baobao.event.BBQualifyEvent;
import com.dormetix.baobao.home.BBPreviewImageActivity;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.share.ShareActivity;
import com.dormetix.baobao.share.ShareContent;
import com.dormetix.baobao.share.ShareManager;
import com.dormetix.baobao.share.entity.ShareSuccessBean;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.userlogin.model.entity.TestLogoutInfo;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.AutoHideProgress;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.HttpUtils;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.MediaSaveUtils;
import com.dormetix.baobao.utiles.PermissionUtils;
import com.dormetix.baobao.utiles.PosterUtil;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.utiles.TokenRefresher;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.baobao.widget.LiMaWebView;
import com.dormetix.baobao.widget.WebViewListener;
import com.dormetix.limabase.utils.DebugLogger;
import com.dormetix.limabase.utils.DensityUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ShareManager.ShareCallback so the share flow can report a finished share back here;
 * onCreate registers this activity's ShareManager through ShareManager.setInstance, and openShare
 * registers it again before each ShareActivity launch so that screen picks up this helper's
 * content.
 */
public class WebViewActivity extends BasicActivity implements ShareManager.ShareCallback {
    private LiMaWebView webView;
    ImageView serverIcon;
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView shareButton;
    private AnimateHorizontalProgressBar progressBar;
    private AutoHideProgress progressController;
    /**
     * Pending answer for the WebView's file input. Set in onShowFileChooser and answered then
     * cleared in onActivityResult, or answered with null when capture cannot start; the WebView
     * waits on it until it receives a value.
     */
    private ValueCallback fileChooserCallback;
    /**
     * Request codes that let onActivityResult tell the image chooser apart from video capture;
     * they must stay distinct from each other and from the permission request codes used below.
     */
    private int imageRequestCode = 0x008f;//图片选择callback请求码
    private int videoRequestCode = 0x0090;
    /**
     * Created in onCreate and shared by every share path; its default and custom content slots
     * hold the friend and circle content.
     */
    private ShareManager shareHelper;

    /**
     * Static so the caller can set it before starting this activity; handleIntent sends it when
     * non-null and finish clears it so a later instance does not reuse it.
     */
    public static Request shareRequest; //分享信息请求，在此暂存
    /**
     * Absolute path of the file handed to the camera app; onActivityResult reads it back when the
     * result carries no data URI.
     */
    private String photoPath;//图片储存路径
    private String videoPath;//视频路径
    /**
     * URL of the page left by the last back step; if that URL finishes loading again the activity
     * finishes, and any touch on the page clears it.
     */
    private String exitUrl;//退出url

    /**
     * OkHttp callbacks run off the main thread, so requestShareInfo posts its result through this
     * handler before touching views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Updated on every finished page load; used as the consult source for customer service and in
     * the exit check.
     */
    private String currentUrl ;
    private String originUrl;//加载的第一个页面url，在finish时置为null
    /**
     * Redirect target captured while the first page is still loading; isOnFirstPage treats it as
     * the start page too.
     */
    private String overrideUrl;
    private boolean originPageLoading;//第一个页面是否正在加载

    //handler
    private Map<String, CallBackFunction> nativeCallbacks; //js给native注入，web调用的时候native留下的浏览器回调
    /**
     * Called by the page when registration completes: marks the user as registered, posts a
     * successful BBQualifyEvent, sets both flags in AppConstants and closes the screen.
     */
    protected BridgeHandler registerRefreshHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {
            //设置注册成功
            UserInfoManager.getInstance().setRegisterAgent(true);

            Logger.logDebug("handler", "[JS:onRegisterRefresh]");
            // Skips the event, flags and finish when the activity is already finishing, so a
            // repeated call does not post the event twice.
            if (!isFinishing()) {
                //通知资质申请成功
                EventBus.getInstance().post(new BBQualifyEvent(true));
                //设置代理合作资质申请状态
                AppConstants.releaseFlag = true;
                AppConstants.debugFlag = true;
                finish();
            }
        }
    };

    /**
     * Shows the native share button and, when the JSON carries a non-null shareTitle, rebuilds
     * both share contents from it; the callback is kept under "key_native_element" before parsing
     * so it is stored even when data is empty or the title is missing.
     */
    protected BridgeHandler showShareHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {
            nativeCallbacks.put("key_native_element", function);
            shareButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data)) {
                // Gson maps a JSON object to a Map, with nested objects as maps and numbers as
                // Double values.
                Map ret = new Gson().fromJson(data, Map.class);
                if (ret != null && ret.containsKey("shareTitle")) {
                    // A null title leaves the previous share content in place while the button
                    // stays visible.
                    if (ret.get("shareTitle") == null) {
                        return;
                    }
                    //更新分享操作数据
                    circleShareInfo = ShareManager.buildShareContent(ret);
                    shareHelper.setCustomContent(circleShareInfo);
                    friendShareInfo = ShareManager.buildShareContent(ret);
                    shareHelper.setDefaultContent(friendShareInfo);
                }
            }
        }
    };
    /**
     * Only hides the button; the stored share content and callbacks are left as they are.
     */
    protected BridgeHandler hideShareHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {
            shareButton.setVisibility(View.GONE);
        }
    };
    /**
     * Opens the customer-service chat with a product card built from the page's JSON; nothing
     * happens for empty data or when title is absent.
     */
    protected final BridgeHandler customerServiceHandler = new BridgeHandler
            () {
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Any parse or cast failure in this block, including a groupId or robotId that is
                // not a numeric string, ends in the catch below and shows the error toast.
                Map hashMap = new Gson().fromJson(data, Map.class);
                if (hashMap != null && hashMap.containsKey("title")) {
                    String title = (String) hashMap.get("title");
                    String desc = (String) hashMap.get("desc");
                    // Concatenation turns the value into text: a missing amount becomes "null",
                    // and a JSON number such as 12 arrives from Gson as Double and becomes "12.0".
                    String note = hashMap.get("amount") + "";
                    String picture = (String) hashMap.get("picture");
                    String url = (String) hashMap.get("url");

                    final ConsultSource source = new ConsultSource(currentUrl,
                            titleView.getText().toString(), "custom information string");
                    // groupId must be a JSON string; a numeric value fails the String cast and
                    // falls to the catch.
                    if (StringUtils.isNotBlank((String) hashMap.get("groupId"))) {
                        //分配到对应的团队
                        source.groupId = Long.parseLong((String) hashMap.get("groupId"));
                    } else {
                        //默认团队id
                        source.groupId = Long.parseLong("480892071");
                    }

                    // Presence of the key decides the routing; a robotId key with a null value
                    // reaches Long.parseLong(null), which throws NumberFormatException and lands
                    // in the catch.
                    if (hashMap.containsKey("robotId")) {
                        //如果传了robotid 则优先转机器人
                        source.robotFirst = true;
                        source.robotId = Long.parseLong((String) hashMap.get("robotId"));
                    } else {
                        //没传robotid 则直接转人工
                        source.robotFirst = false;
                    }

                    // setAlwaysSend(true) and setIsOpenReselect(true) are passed to the Unicorn
                    // ProductDetail builder with the page-supplied fields.
                    source.productDetail = new ProductDetail.Builder()
                            .setTitle(title)
                            .setDesc(desc)
                            .setPicture(picture)
                            .setAlwaysSend(true)
                            .setNote(note)
                            .setUrl(url)
                            .setIsOpenReselect(true) //再次选择的框
                            .build();
                    Unicorn.openServiceActivity(WebViewActivity.this, title, source);
                }
            } catch (Exception e) {
                // Shown for any exception from the block above, so the chat never opens with
                // partly built data.
                Toast.makeText(getApplication(), "后台传输数据不符合要求", Toast.LENGTH_LONG).show();
            }

        }
    };
    /**
     * Token refresh doubles as the logout handler; see handleLogout.
     */
    private final BridgeHandler logoutHandler = (data, function) -> handleLogout(data, function);
    /**
     * Passes the bridge callback on so the fresh token can be returned to the page after a
     * successful refresh.
     */
    private final BridgeHandler refreshTokenHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {
            refreshToken(function);
        }
    };

    /**
     * Root content view; its measured height replaces screenHeight once layout is done.
     */
    private View contentView; //根布局
    private int screenWidth; //屏幕宽度
    private int screenHeight; //屏幕高度
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the floating service icon, compared with
     * the ACTION_UP point to tell a tap from a drag.
     */
    private int touchDownX; //触摸点X
    private int touchDownY; //触摸点Y
    /**
     * Set on each ACTION_UP and read by openCustomerService; the click listener fires after the
     * touch listener, so the value reflects the gesture just finished.
     */
    private boolean tapValid = true; //根据手指在view上按下到抬起的距离变化情况来决策是否触发点击事件
    /**
     * Guards the pre-draw listener so the content height is captured once, on the first draw.
     */
    private boolean pageMeasured = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: views must exist before listeners and bridge handlers are attached, and
        // handleIntent runs last because it loads the page and may call parseShareInfo, which uses
        // shareButton and shareHelper.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        // Registered as the ShareManager instance before any share path can run.
        shareHelper = new ShareManager(WebViewActivity.this);
        ShareManager.setInstance(shareHelper);

        // Refreshes the session cookie before the first page load so the initial request carries
        // it.
        UserInfoManager.getInstance().refreshCookie();
        initImmersionBar();
        contentView = WebViewActivity.this.getWindow().findViewById(android.R.id.content);
        // Replaces the display height from initImmersionBar with the content view's measured
        // height on the first draw, so dragging the service icon is clamped to the content area;
        // returning true lets every draw proceed.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!pageMeasured) {
                    //页面测量完毕
                    screenHeight = contentView.getMeasuredHeight();
                    pageMeasured = true;
                }
                return true;
            }
        });

        initViews();
        bindListeners();
        registerJsHandlers();
        handleIntent();

        // Poster rendering is only needed by later share and save calls, so it is created after
        // the page starts loading.
        posterUtil = new PosterUtil(WebViewActivity.this);
    }

    /**
     * Seeds the drag bounds from display metrics; screenHeight is overwritten once the content
     * view is measured.
     */
    public void initImmersionBar() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels; //屏幕宽度
        screenHeight = dm.heightPixels; //屏幕高度;
    }

    private void initViews() {
        webView = findViewById(R.id.webview);
        serverIcon = findViewById(R.id.iv_server);
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.mipmap.back_narrow);
        titleView = findViewById(R.id.webview_title);
        shareButton = findViewById(R.id.action_share);
        progressBar = findViewById(R.id.animate_progress_bar);

        // Uses the immersionBar held by BasicActivity and the top spacer view to set up the status
        // bar.
        initStatusBar(WebViewActivity.this, immersionBar, R.id.view_top);

        //设置js调用native, 获取native过程中的数据回调
        nativeCallbacks = new HashMap<>();

        WebSettings settings = webView.getSettings();
        // The JS bridge and page scripts need JavaScript enabled.
        settings.setJavaScriptEnabled(true);

        // Lets the floating service icon be dragged with the finger while still reacting to taps.
        serverIcon.setOnTouchListener(new View.OnTouchListener() {

            // Last raw position seen by this listener; reset after each move so every ACTION_MOVE
            // applies only the delta since the previous event.
            int startX;
            int startY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        touchDownX = startX;
                        touchDownY = startY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: icon at left 10 with width 60, finger moves 30 left, so left
                        // becomes -20 and is clamped to 0 with right set to 60; the same clamping
                        // applies on each edge.
                        int moveX = (int) event.getRawX() - startX;
                        int moveY = (int) event.getRawY() - startY;

                        int left = view.getLeft() + moveX;
                        int top = view.getTop() + moveY;
                        int right = view.getRight() + moveX;
                        int bottom = view.getBottom() + moveY;

                        if (left < 0) {
                            left = 0;
                            right = left + view.getWidth();
                        }

                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - view.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + view.getHeight();
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - view.getHeight();
                        }

                        // Moves the view by laying it out directly rather than through layout
                        // params.
                        view.layout(left, top, right, bottom);

                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int _x = (int) (event.getRawX() - touchDownX);
                        int _y = (int) (event.getRawY() - touchDownY);

                        //计算手指在view上按下到抬起的距离变化情况
                        if (Math.abs(_x) <= 5 && Math.abs(_y) <= 5) {
                            tapValid = true;
                        } else {
                            tapValid = false;
                        }

                        break;
                }
                // Returning false leaves the events to the view, so the click listener still fires
                // and tapValid decides whether it acts.
                return false;
            }
        });
        serverIcon.setOnClickListener(view -> openCustomerService(view));
    }

    /**
     * Opens the chat with fixed group and robot ids and robot-first routing, unless the gesture
     * that ended was a drag.
     */
    private void openCustomerService(View view) {
        //如果手指在view上按下到抬起的距离大于规定范围，则拦截点击事件，判定为非点击事件
        if (!tapValid) {
            return;
        }

        final ConsultSource source = new ConsultSource(currentUrl,
                titleView.getText().toString(), "custom information string");
        source.groupId = Long.parseLong("480892071");
        source.robotFirst = true;
        source.robotId = Long.parseLong("5224517");
        //app主动创建咨询
        Unicorn.openServiceActivity(WebViewActivity.this, "客服", source);
    }

    /**
     * For a normal share the stored circle and friend content are restored and pay mode turned
     * off, since a pay share may have replaced them; a pay share with an empty link does nothing
     * at all.
     */
    private void openShare(boolean payShare, String payLink) {
        if (!payShare) {
            shareHelper.setCustomContent(circleShareInfo);
            shareHelper.setDefaultContent(friendShareInfo);
            shareHelper.setPayMode(false);
            ShareManager.setInstance(shareHelper);
            Intent intent = new Intent(WebViewActivity.this, ShareActivity.class);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(payLink)) {
                // Puts the pay content into the helper before ShareActivity starts, so that screen
                // shows the pay link.
                showPayShareDialog(payLink);
                ShareManager.setInstance(shareHelper);
                Intent intent = new Intent(WebViewActivity.this, ShareActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Wires toolbar back, the share button, page touches, the progress bar and the WebView
     * callbacks.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This source routes the share result to the callback kept by
                // onPageConfigurations.
                shareHelper.setShareSource("key_native_share");
                openShare(false, "");
            }
        });

        // Any touch on the page clears exitUrl, so an exit armed by a back step is cancelled once
        // the user interacts; returning false keeps normal WebView touch handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //用户触摸网页时取消exitUrl的阻止
                exitUrl = null;
                return false;
            }
        });

        //进度条初始化
        progressController = new AutoHideProgress(progressBar, 100, 0);

        // The LiMaWebView listener feeds title, progress, load state, pay prompts, login expiry,
        // file inputs and URL overrides back into this activity.
        webView.setWebListener(new WebViewListener() {
            @Override
            public void onReceivedTitle(String value) {
                titleView.setText(value);
            }

            @Override
            public void onWechatPay(String value) {
                // Records an analytics event carrying the intent's EXTRA_TEXT when present, then
                // shows the pay prompt for the given link.
                if (!TextUtils.isEmpty(shareText)) {
                    Map<String, String> map = new HashMap<>();
                    map.put(TrackingEvents.nonsupportPayIdEvent, shareText);
                    Analytics.getInstance().trackEventWithParams(TrackingEvents.webProductEvent, map);
                }
                showPayHint(value);
            }

            @Override
            public void onLoadPageFinished(LiMaWebView webView) {
                super.onLoadPageFinished(webView);
                Logger.logDebug("[loadPageFinished]<<<>>>>", webView.getUrl());
                currentUrl = webView.getUrl();
                // Example: back from B to A sets exitUrl to B; if the page then navigates back to
                // B and it finishes loading, the activity closes instead of showing B again.
                if (!TextUtils.isEmpty(exitUrl) && !TextUtils.isEmpty(currentUrl)
                        && currentUrl.equals(exitUrl)) {
                    finish();
                }
                //加载第一个页面的标志置为false
                if ((originUrl != null && originUrl.equals(webView.getUrl())) ||
                        (overrideUrl != null && overrideUrl.equals(webView.getUrl()))) {
                    originPageLoading = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, Uri url) {
                super.onPageStarted(view, url);
                Logger.logDebug("[onPageStarted]<<<>>>>", url.toString());
                //开始加载第一个页面
                if (originUrl != null && originUrl.equals(url.toString())) {
                    originPageLoading = true;
                }
            }

            @Override
            public void onShouldJumpLogin(LiMaWebView webView) {
                super.onShouldJumpLogin(webView);

                refreshToken(null);
                //提交给后台
                RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://api.app-backend.example");

                TestLogoutInfo info = new TestLogoutInfo();
                info.setMethName("WebViewActivity-webView-shouldJumpLogin");
                info.setMobile(UserInfoManager.getInstance().getPhone());

                DensityUtils.obtainAppComponent(WebViewActivity.this
                )
                        .repositoryManager()
                        .obtainRetrofitService(ApiService.class)
                        .logout(info)
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            }

            @Override
            public void onPageReset() {
                super.onPageReset();

                // Any page reset hides the share button; the page must show it again through the
                // bridge.
                if (shareButton.getVisibility() == View.VISIBLE) {
                    shareButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressChanged(int newProgress) {
                progressController.updateProgress(newProgress);
            }

            // Returning true tells the WebView this activity will answer filePathCallback itself.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                //确保有权限才能打开文件选择器
                if (!PermissionUtils.isAllPermissionsGranted(WebViewActivity.this)) {
                    // Without all permissions the request is answered with null right away so the
                    // page can try again once permissions are granted.
                    PermissionUtils.requestPermissions(WebViewActivity.this);
                    filePathCallback.onReceiveValue(null);
                    return true;
                }

                if (fileChooserCallback != null) {
                    // A still-pending older request is answered with null before being replaced.
                    fileChooserCallback.onReceiveValue(null);
                }
                boolean isVideoMode = false;
                if (fileChooserParams.getAcceptTypes() != null
                        && !TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])
                        && !fileChooserParams.getAcceptTypes()[0].contains("image")
                        && fileChooserParams.getAcceptTypes()[0].contains("video")) {
                    isVideoMode = true;
                }

                fileChooserCallback = filePathCallback;
                if (isVideoMode) {
                    //需要检查录制视频权限
                    if (CommonUtils.checkPermissions(WebViewActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO})) {
                        startVideoCapture();
                    } else {
                        // With audio permission missing, the callback stays pending and
                        // onRequestPermissionsResult starts capture once the permission is
                        // granted.
                        ActivityCompat.requestPermissions(WebViewActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO}, AppConstants.requestCodeC);
                        ToastHelper.getInstance(WebViewActivity.this).showLongToast("请允许该权限");
                    }
                } else {
                    startImageChooser();
                }

                return true;
            }

            @Override
            public void onOverrideUrlLoading(WebView view, Uri url) {
                super.onOverrideUrlLoading(view, url);

                // Only http and https URLs are inspected here.
                if (url != null && !TextUtils.isEmpty(url.toString()) && (url.getScheme().startsWith("http") || url.getScheme().startsWith("https"))) {
                    Logger.logDebug("[shouldOverrideUrlLoading]override<<<>>>>", url.toString());
                    Logger.logDebug("[shouldOverrideUrlLoading]origin<<<>>>", originUrl);
                    // A URL loaded while the start page is still loading is treated as its
                    // redirect and remembered for isOnFirstPage.
                    if (originPageLoading) {
                        overrideUrl = url.toString();
                    }
                    // The shop verify path is swapped for the qualification page with the stored
                    // token, titled accordingly, and the share button is hidden; without user info
                    // nothing extra happens.
                    if (url.toString().contains("/shop/verify")) {
                        HlbUserInfo info = UserInfoManager.getInstance().getHlbUserInfo();
                        if (info != null) {
                            String h5Url = UrlBuilder.agentApproveUrl(info.getRealNameCertificationFlag()) + "&access_token=" + UserInfoManager.getInstance().getHlbToken();
                            view.loadUrl(h5Url);
                            titleView.setText("资质认证");
                            onPageReset();
                        }
                    }
                }
            }
        });
    }

    PosterUtil posterUtil;
    /**
     * Poster JSON parked across a storage permission request so onRequestPermissionsResult can
     * resume with it.
     */
    JSONObject pendingJson;
    boolean sharePending = false;

    /**
     * On API 23 and up a missing storage permission is requested with code 10003 and the flow
     * resumes in onRequestPermissionsResult; otherwise the poster is shared right away with target
     * 1223.
     */
    private void shareToTimeline(JSONObject json) {
        pendingJson = json;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permissionString = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (!CommonUtils.checkPermissions(WebViewActivity.this, new String[]{permissionString})) {
                requestPermissions(new String[]{permissionString}, 10003);
                return;
            }
        }

        sharePoster(1223, "");
    }

    /**
     * Same flow as shareToTimeline, with request code 10002 and target 1222.
     */
    private void shareToFriends(JSONObject json) {
        pendingJson = json;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permissionString = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (!CommonUtils.checkPermissions(WebViewActivity.this, new String[]{permissionString})) {
                requestPermissions(new String[]{permissionString}, 10002);
                return;
            }
        }

        sharePoster(1222, "");
    }

    /**
     * Renders a poster from pendingJson, not from an argument, so callers must set pendingJson
     * first; the result is handled on the main thread and any error shows a share-failed toast.
     */
    private void sharePoster(int targetSource, final String payLink) {
        posterUtil.createPoster(pendingJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Object posterData) {
                        // The observer is raw, so the typed success arrives as Object and is
                        // forwarded to the PosterData overload below.
                        onSuccess((PosterUtil.PosterData) posterData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.getInstance(WebViewActivity.this).showLongToast("分享失败");
                    }

                    public void onSuccess(PosterUtil.PosterData posterData) {
                        DebugLogger.log("ShareWebFragemnt", "onSuccess =====");
                        // Recreates and registers the ShareManager when none exists, then hands
                        // the poster file path, target and pay link to sendImage.
                        if (shareHelper == null) {
                            shareHelper = new ShareManager(WebViewActivity.this);
                            ShareManager.setInstance(shareHelper);
                        }
                        ShareManager.getInstance().sendImage(WebViewActivity.this, targetSource, null, posterData.path, payLink);
                    }
                });
    }

    /**
     * Same permission gate as the share calls, with request code 10001 resuming in
     * saveImageToAlbum.
     */
    public void requestSaveImage(JSONObject json) {
        pendingJson = json;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permissionString = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (!CommonUtils.checkPermissions(WebViewActivity.this, new String[]{permissionString})) {
                requestPermissions(new String[]{permissionString}, 10001);
                return;
            }
        }
        saveImageToAlbum(json);
    }

    /**
     * Renders from pendingJson rather than the argument; both callers have set pendingJson to the
     * same object first.
     */
    public void saveImageToAlbum(JSONObject json) {

        posterUtil.createPoster(pendingJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Object posterData) {
                        onSuccess((PosterUtil.PosterData) posterData);
                    }

                    public void onSuccess(PosterUtil.PosterData posterData) {
                        boolean succ = false;
                        // API 29 and up inserts the image through the media helper; older versions
                        // copy the file into the gallery, and either result decides the toast.
                        if (Build.VERSION.SDK_INT >= 29) {
                            succ = MediaSaveUtils.insertImageToGallery(WebViewActivity.this, posterData.path, "jpeg");
                        } else {
                            File src = new File(posterData.path);
                            succ = MediaSaveUtils.saveFileToGallery(WebViewActivity.this, src, "jpeg");
                        }
                        if (succ) {
                            ToastHelper.getInstance(WebViewActivity.this).showLongToast("已保存到系统相册");
                        } else {
                            ToastHelper.getInstance(WebViewActivity.this).showLongToast("保存失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.getInstance(WebViewActivity.this).showLongToast("保存失败");
                    }
                });
    }

    /**
     * 跳转打开摄像头录像
     */
    private void startVideoCapture() {
        // EXTRA_VIDEO_QUALITY 1 asks for high quality and EXTRA_DURATION_LIMIT is in seconds, so
        // recordings stop after 10 seconds.
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); //视频质量
        videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10); //限制视频拍摄时间
        File videofile = null;
        try {
            videofile = CommonUtils.createVideoFile();
            videoIntent.putExtra("VideoPath", videoPath);
        } catch (IOException e) {
        }
        if (videofile != null) {
            videoPath = videofile.getAbsolutePath();
            // From API 24 a file URI passed to another app throws, so a FileProvider content URI
            // is used; the authority must match the provider declared for the app.
            if (Build.VERSION.SDK_INT >= 24) {
                videoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(WebViewActivity.this, "com.hbkj.hlb.provider", videofile));
            } else {
                videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videofile));
            }
        } else {
            // When the output file cannot be created, the pending file input is answered with null
            // and cleared so the page is not left waiting.
            videoIntent = null;
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
            return;
        }
        startActivityForResult(videoIntent, videoRequestCode);
    }

    /**
     * 尝试分享页面,解析分享信息
     *
     * @param data
     */
    private void parseShareInfo(String data) {
        // Empty data changes nothing; otherwise the share button ends up shown only on the
        // successful path below and hidden on every other path, including parse errors.
        if (!TextUtils.isEmpty(data)) {
            try {
                //格式例子{"circle":{"shareURL":"...","shareImageURL":"...","shareDescription":"...","shareTitle":"..."},"firend":{...},"canShare":"1"}
                Logger.logDebug("webview share info", data);
                Map ret = new Gson().fromJson(data, Map.class);
                // Both nested keys are read as maps; "firend" must keep this spelling because
                // requestShareInfo and the page's JSON use it.
                if (ret != null && ret.containsKey("circle") && ret.get("circle") != null) {
                    circleShareInfo = ShareManager.buildShareContent((Map) ret.get("circle"));
                    shareHelper.setCustomContent(circleShareInfo);
                }
                if (ret != null && ret.containsKey("firend") && ret.get("firend") != null) {
                    friendShareInfo = ShareManager.buildShareContent((Map) ret.get("firend"));
                    shareHelper.setDefaultContent(friendShareInfo);
                }
                //分享内容解析后 分享url或图片url为空 则不展示分享
                if (ret != null && ret.containsKey("canShare") && ret.get("canShare") != null
                        && shareHelper.getDefaultContent() != null && shareHelper.getCustomContent() != null
                        && Integer.valueOf(((String) ret.get("canShare"))) != 0) { //1 0 字符串
                    shareButton.setVisibility(View.VISIBLE);
                    // On these product pages the share sheet opens right away instead of waiting
                    // for a tap.
                    if (webView != null && webView.getUrl() != null && (webView.getUrl().contains("annuityDetail") ||
                            webView.getUrl().contains("prospectus") || webView.getUrl().contains("productVs"))) {
                        shareHelper.setShareSource("key_native_share");
                        openShare(false, "");
                    }
                    return;
                }
            } catch (Exception e) {
                Logger.logInfo("e", e.getLocalizedMessage());
            }
            if (shareButton.getVisibility() == View.VISIBLE) {
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On success the page reloads and, when a bridge callback is given, a logout request with this
     * method name is fired before the current token is returned to the page; on failure, a logout
     * request with its own method name is sent from the main thread unless the activity is
     * finishing.
     */
    private void refreshToken(CallBackFunction function) {
        TokenRefresher.addCallbackAndRefresh(new TokenRefresher.RefreshCallback() {
            @Override
            public void onSuccess() {
                webView.reload();

                if (function != null) {
                    //提交给后台
                    RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://api.app-backend.example");
                    TestLogoutInfo info = new TestLogoutInfo();
                    info.setMethName("WebViewActivity-webRefreshToken-UserInfoManager.getInstance().getToken()");
                    info.setMobile(UserInfoManager.getInstance().getPhone());

                    DensityUtils.obtainAppComponent(WebViewActivity.this
                    )
                            .repositoryManager()
                            .obtainRetrofitService(ApiService.class)
                            .logout(info)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                    function.onResult(UserInfoManager.getInstance().getToken());
                }
            }

            @Override
            public void onFailure() {
                // Posted to the main looper so the finishing check and request setup run on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (WebViewActivity.this != null && !WebViewActivity.this.isFinishing()) {
                            //提交给后台
                            RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://api.app-backend.example");
                            TestLogoutInfo info = new TestLogoutInfo();
                            info.setMethName("WebViewActivity-mRefreshHandler-onFailed");
                            info.setMobile(UserInfoManager.getInstance().getPhone());

                            DensityUtils.obtainAppComponent(WebViewActivity.this
                            )
                                    .repositoryManager()
                                    .obtainRetrofitService(ApiService.class)
                                    .logout(info)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe();

                        }
                    }
                });
            }
        });
    }

    private void handleLogout(String data, CallBackFunction function) {
        // The page's logout call only triggers a token refresh and gets the new token back.
        refreshToken(function);
    }

    /**
     * The handler names are what the page calls and must match its scripts exactly.
     */
    private void registerJsHandlers() {
        //请注意：registerHandler名称不能随意修改
        webView.registerHandler("onPageConfigurations", (data, function) -> handlePageConfigurations(data, function));

        webView.registerHandler("onGetAppCookie", (data, function) -> {
            handleGetAppCookie(data, function);
        });
        webView.registerHandler("onShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.logDebug("wechatInstalled", "installed" + CommonUtils.isWeixinInstalled(WebViewActivity.this));
                // Answers with a small JSON object whose installed flag is "1" or "0".
                function.onResult("{\"isWeChatInstalled\":" + (CommonUtils.isWeixinInstalled(WebViewActivity.this) ? "1" : "0") + "}");
            }
        });
        //注册分享成功回调
        webView.registerHandler("HLBOnRegisterRefresh", registerRefreshHandler);
        webView.registerHandler("HLBShowShareButton", showShareHandler);
        webView.registerHandler("HLBCloseShareButton", hideShareHandler);
        webView.registerHandler("HLBOnClickCustomerService", customerServiceHandler);
        webView.registerHandler("onRefreshToken", refreshTokenHandler);
        //注册点击分享回调
        webView.registerHandler("HLBOnClickShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                nativeCallbacks.put("key_native_element", function);
                if (!TextUtils.isEmpty(data)) {
                    Map ret = new Gson().fromJson(data, Map.class);
                    if (ret != null && ret.containsKey("shareTitle") && ret.get("shareTitle") != null) {
                        //更新分享操作数据
                        circleShareInfo = ShareManager.buildShareContent(ret);
                        shareHelper.setCustomContent(circleShareInfo);
                        friendShareInfo = ShareManager.buildShareContent(ret);
                        shareHelper.setDefaultContent(friendShareInfo);
                    }
                    openShare(false, "");
                }
            }
        });
        webView.registerHandler("onClickShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                nativeCallbacks.put("key_native_element", function);
                // The callback is kept before parsing so the share result can reach this call.
                parseClickShare(data);
            }
        });
        webView.registerHandler("onLogout", logoutHandler);
        // Opens the native preview screen for "imag_url"; JSON errors are silently ignored.
        webView.registerHandler("onSaveImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.has("imag_url")) {
                        String url = json.optString("imag_url", "");
                        //跳转到自己的大图预览页面
                        Intent intent = new Intent(WebViewActivity.this, BBPreviewImageActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });

        webView.registerHandler("onFinished", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                finish();
            }
        });
        webView.registerHandler("HLBOnFinished", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                finish();
            }
        });
        // Routes by channel: Album saves the poster, Friends and TimeLine share it; any other
        // channel or a missing key does nothing.
        webView.registerHandler("onShareImage", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.has("channel") && json.has("data")) {
                        String channel = (String) json.get("channel");
                        JSONObject data = (JSONObject) json.get("data");
                        if ("Album".equals(channel)) { //保存到相册
                            requestSaveImage(data);
                        } else if ("Friends".equals(channel)) {
                            // 现在是自己拉起微信分享
                            shareToFriends(data);
                        } else if ("TimeLine".equals(channel)) {
                            shareToTimeline(data);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        });
    }

    /**
     * Keeps the callback under "key_native_share" for later share results, applies the page's
     * share settings and replies at once with a fixed acknowledgement string.
     */
    private void handlePageConfigurations(String data, CallBackFunction function) {
        //js调用native，native通过callback通知js结果
        Logger.logDebug("handler", "[JS:onPageConfigurations] data from web = " + data);
        //记录分享回调
        nativeCallbacks.put("key_native_share", function);
        parseShareInfo(data);
        function.onResult("Oh!!YES!!");
    }

    /**
     * Returns the freshly refreshed cookie string to the page.
     */
    private static void handleGetAppCookie(String data, CallBackFunction function) {
        //刷新最新的cookie返回给js
        function.onResult(UserInfoManager.getInstance().refreshCookie());
    }

    /**
     * 解析点击分享的信息并打开分享
     *
     * @param data
     */
    private void parseClickShare(String data) {
        // Unlike parseShareInfo it never touches the button and ignores the canShare value; it
        // only needs canShare present and non-null plus both contents set, then opens the share
        // sheet when the page has a URL.
        if (!TextUtils.isEmpty(data)) {
            try {
                //格式例子{"circle":{"shareURL":"...","shareImageURL":"...","shareDescription":"...","shareTitle":"..."},"firend":{...},"canShare":"1"}
                Logger.logDebug("webview share info", data);
                Map ret = new Gson().fromJson(data, Map.class);
                if (ret != null && ret.containsKey("circle") && ret.get("circle") != null) {
                    circleShareInfo = ShareManager.buildShareContent((Map) ret.get("circle"));
                    shareHelper.setCustomContent(circleShareInfo);
                }
                if (ret != null && ret.containsKey("firend") && ret.get("firend") != null) {
                    friendShareInfo = ShareManager.buildShareContent((Map) ret.get("firend"));
                    shareHelper.setDefaultContent(friendShareInfo);
                }
                if (ret != null && ret.containsKey("canShare")) {
                    if (ret.get("canShare") == null) {
                        return;
                    }
                    if (shareHelper.getDefaultContent() == null || shareHelper.getCustomContent() == null) {
                        //分享内容解析后 分享url或图片url为空 则不展示分享
                        return;
                    }
                    if (webView != null && webView.getUrl() != null) {
                        shareHelper.setShareSource("key_native_share");
                        openShare(false, "");
                    }
                    return;
                }
            } catch (Exception e) {
                Logger.logInfo("e", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Builds a chooser that always offers gallery pick and adds a camera capture option when a
     * camera app resolves and the photo file is created; the result returns under
     * imageRequestCode.
     */
    private void startImageChooser() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = CommonUtils.createImageFile();
                takePictureIntent.putExtra("PhotoPath", photoPath);
            } catch (IOException e) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                photoPath = photoFile.getAbsolutePath();
                Uri photoURI = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    photoURI = FileProvider.getUriForFile(WebViewActivity.this, "com.hbkj.hlb.provider", photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                // Lets the camera app write the photo into the content URI it is given.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            } else {
                takePictureIntent = null;
            }
        }

        // Create a filepicker intent and set the gallery as the data source
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // Create a chooser and set the picture intents
        Intent[] captureIntents = takePictureIntent != null ? new Intent[]{takePictureIntent} : new Intent[]{};

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, pickPhotoIntent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntents);

        startActivityForResult(chooser, imageRequestCode);
    }

    /**
     * Set from the intent's EXTRA_TEXT and sent with the pay-prompt analytics event.
     */
    private String shareText = "";

    private void handleIntent() {
        // The start URL comes from EXTRA_ORIGINATING_URI and the toolbar title from EXTRA_TITLE.
        String url = getIntent().getStringExtra(Intent.EXTRA_ORIGINATING_URI);
        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        shareText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // originUrl keeps the URL as received, before any token is appended.
        originUrl = url;
        if (!TextUtils.isEmpty(url)) {
            // The token is appended only for URLs on the H5 host that do not already carry one:
            // "page?a=1" becomes "page?a=1&access_token=<token>", "page" becomes
            // "page?access_token=<token>".
            if (isH5HostUrl(url) && !url.contains("access_token")) {

                if (url.contains("?")) {
                    url += "&access_token=" + UserInfoManager.getInstance().getHlbToken();
                } else {
                    url += "?access_token=" + UserInfoManager.getInstance().getHlbToken();
                }

            }
        }


        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (shareRequest != null) {
            requestShareInfo();
        }
    }

    /**
     * Compares hosts case-insensitively; when AppConfig.h5Host parses without a host (for example
     * a bare host name with no scheme), the raw config string is compared instead, and a URL with
     * no host never matches.
     */
    private static boolean isH5HostUrl(String url) {
        String host = Uri.parse(url).getHost();
        String h5Host = Uri.parse(AppConfig.h5Host).getHost();
        return host != null && host.equalsIgnoreCase(h5Host != null ? h5Host : AppConfig.h5Host);
    }

    private void requestShareInfo() {
        // Sends the static request on OkHttp's queue; failures are only logged.
        HttpUtils.enqueueRequest(this.shareRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("share request", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.body() != null) {
                    String body = response.body().string();
                    if (body == null) {
                        return;
                    }
                    try {
                        JSONObject shareInfoObj = new JSONObject(body);
                        // A present code other than 10000 drops the response, and a non-numeric
                        // code throws and is caught below.
                        if (shareInfoObj.has("code") && Integer.valueOf(shareInfoObj.optString("code")) != 10000) {
                            return;
                        }
                        JSONObject data = shareInfoObj.optJSONObject("data");
                        if (data == null) {
                            return;
                        }
                        String frontTitle = data.optString("frontTitle", "");
                        String frontDesc = data.optString("frontDesc", "");
                        JSONObject circleShare = data.optJSONObject("weixinCircle");
                        JSONObject friendShare = data.optJSONObject("weixinFriend");
                        // Reshapes the server's two share blocks into the circle/firend/canShare
                        // shape parseShareInfo expects, sharing one title and description and
                        // forcing canShare to "1".
                        JSONObject shareData = new JSONObject();
                        JSONObject circle = new JSONObject();
                        circle.put("shareURL", circleShare.optString("shareUrl"));
                        circle.put("shareImageURL", circleShare.optString("weixinImgUrl"));
                        circle.put("shareDescription", frontDesc);
                        circle.put("shareTitle", frontTitle);
                        JSONObject firend = new JSONObject();
                        firend.put("shareURL", friendShare.optString("shareUrl"));
                        firend.put("shareImageURL", friendShare.optString("weixinImgUrl"));
                        firend.put("shareDescription", frontDesc);
                        firend.put("shareTitle", frontTitle);
                        shareData.put("canShare", "1");
                        shareData.put("circle", circle);
                        shareData.put("firend", firend);

                        // parseShareInfo changes views, so it runs on the main thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                parseShareInfo(shareData.toString());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; the resume and pause calls must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        // Tells BasicActivity to use the immersive status bar set up in initViews.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Closes the screen when the current URL is outside the view's whitelist or isOnFirstPage
        // holds; otherwise steps back in page history.
        if (webView.isCurrentUrlNonWhitelisted() || isOnFirstPage()) {
            webView.stopLoading();
            super.onBackPressed();

        } else {
            if (webView.canGoBack()) {
                // The page being left becomes exitUrl, so the exit check in onLoadPageFinished
                // closes the screen if it loads again.
                exitUrl = webView.getUrl();
                if (exitUrl.contains("/my/agentApprove")) {
                    //是否显示分享
                    shareButton.setVisibility(View.VISIBLE);
                }
            }
            // Leaving these product pages hides the share button before going back.
            if (webView.getUrl() != null && (webView.getUrl().contains("productVs") || webView.getUrl().contains("prospectus"))) {
                shareButton.setVisibility(View.GONE);
            }
            webView.goBack();
        }
    }

    @Override
    public void finish() {
        // Clears the start URL and the static share request so a later instance does not reuse
        // them.
        originUrl = null;
        shareRequest = null;
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Every branch answers fileChooserCallback and then clears it; a cancelled or empty result
        // is answered with null.
        if (requestCode == imageRequestCode) {
            if (Build.VERSION.SDK_INT >= 21) {
                Uri[] results = null;
                // Check that the response is a good one
                if (resultCode == Activity.RESULT_OK) {
                    // No data URI means the camera wrote to photoPath: API 24 and up returns its
                    // content URI uncompressed, older versions return a file URI to a compressed
                    // copy.
                    if (intent == null || intent.getDataString() == null) {
                        // If there is not data, then we may have taken a photo
                        if (photoPath != null) {
                            File imageFile = new File(photoPath);

                            // 7.0以上才需要FileProvider处理
                            if (Build.VERSION.SDK_INT >= 24) {
                                Uri resUri = FileProvider.getUriForFile(WebViewActivity.this, "com.hbkj.hlb.provider", imageFile);
                                results = new Uri[]{resUri};
                                Log.d("kali", "contentUri" + resUri.getPath());
                            } else {
                                Logger.logInfo("source size", "size:" + CommonUtils.getFileSize(imageFile));
                                File compressFile = CommonUtils.compressBitmapToFile(photoPath);
                                Logger.logInfo("compress size", "size:" + CommonUtils.getFileSize(compressFile));
                                // A failed compression leaves results null, so the page receives
                                // null.
                                if (compressFile != null) {
                                    Uri resUri = Uri.parse("file:" + compressFile.getAbsolutePath());
                                    results = new Uri[]{resUri};
                                    Log.d("kali", "contentUri" + results[0].getPath());
                                }

                            }


                        }
                    } else {
                        // A gallery pick: content URIs are resolved to a file path, file URIs give
                        // their path, and the compressed copy is returned as a file URI.
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            String filePath = dataString;
                            Logger.logInfo("data string", "path:" + filePath);
                            if (filePath.startsWith("content")) {
                                filePath = CommonUtils.getFilePathFromUri(this, Uri.parse(filePath));
                            } else if (intent.getData() != null && "file".equals(intent.getData().getScheme())) {
                                filePath = intent.getData().getPath();
                            }
                            File compressFile = CommonUtils.compressBitmapToFile(filePath);
                            Logger.logInfo("compress size", "size:" + CommonUtils.getFileSize(compressFile));
                            if (compressFile != null) {
                                Uri resUri = Uri.parse("file:" + compressFile.getAbsolutePath());
                                results = new Uri[]{resUri};
                            }
                        }
                    }
                }

                fileChooserCallback.onReceiveValue(results);
                fileChooserCallback = null;
            } else {
                // Below API 21 the chooser expects a single Uri, which is compressed and returned
                // as a file URI.
                if (requestCode == imageRequestCode) {
                    Uri result = null;
                    if (intent != null && resultCode == Activity.RESULT_OK) {
                        result = intent.getData();
                    }
                    if (result != null) {
                        //这里将图片进行压缩
                        File compressFile = CommonUtils.compressBitmapToFile(result.toString());
                        result = Uri.parse("file:" + compressFile.getAbsolutePath());
                    }
                    fileChooserCallback.onReceiveValue(result);
                    fileChooserCallback = null;
                }
            }
        } else if (requestCode == videoRequestCode) {
            // Video results are never compressed: the recorded file from videoPath when no data
            // URI comes back, otherwise the returned data URI.
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null || intent.getData() == null) {
                    // If there is not data, then we may have recorded a video
                    if (videoPath != null) {
                        File videoFile = new File(videoPath);

                        // 7.0以上才需要FileProvider处理
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri resUri = FileProvider.getUriForFile(WebViewActivity.this, "com.hbkj.hlb.provider", videoFile);
                            results = new Uri[]{resUri};
                            Log.d("kali", "contentUri" + resUri.getPath());
                        } else {
                            Uri resUri = Uri.parse("file:" + videoFile.getAbsolutePath());
                            results = new Uri[]{resUri};
                            Log.d("kali", "uri" + results[0].getPath());
                        }
                    }
                } else {
                    results = new Uri[]{intent.getData()};
                    Log.d("kali", "data" + intent.getDataString());
                }
            }

            fileChooserCallback.onReceiveValue(results);
            fileChooserCallback = null;
        }

    }

    /**
     * True when any holds: the current URL equals the start URL or its captured redirect, there is
     * no history, or an armed exitUrl equals the current URL. Example: started at A with no
     * redirect, now on B with history, gives false.
     */
    private boolean isOnFirstPage() {
        String webviewUrl = webView.getUrl();
        Logger.logDebug("first page url", ">>>" + originUrl);
        Logger.logDebug("current url", ">>>" + webviewUrl);
        Logger.logDebug("overrid url", ">>>" + overrideUrl);

        if (
                //如果原始加载的url不为空且等于当前url，则当前网页是第一个页面
                (!TextUtils.isEmpty(originUrl) && originUrl.equals(webviewUrl))
                //如果当前url在跳转的过程中被改变，则认为该新的url是第一个页面的
                        || (webviewUrl.equals(overrideUrl))
                        //如果webview没有回退历史，则也是第一个界面
                        || !webView.canGoBack()
                        //如果是设置了exiturl的页面，则不能返回历史
                        || (!TextUtils.isEmpty(exitUrl) && !TextUtils.isEmpty(currentUrl) && exitUrl.equals(currentUrl))
                ) {
            return true;
        }
        return false;
    }

    @Override
    public void onShareSuccess(ShareSuccessBean data, String shareSource) {
        Observable.just(data)
                .map(WebViewActivity::validateShareBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successBean -> applyShareResult(shareSource, successBean), WebViewActivity::ignoreError);
    }

    private static Object validateShareBean(ShareSuccessBean bean) throws Exception {
        if (bean == null || bean.getData() == null) {
            return Observable.error(new Throwable("share info is empty"));
        }
        return bean;
    }

    /**
     * Serializes the bean to JSON and hands it to the callback stored under the matching source
     * key; an empty or unknown source or a missing callback drops the result.
     */
    private void applyShareResult(String shareSource, Object bean) throws Exception {
        String res = CommonUtils.toJson((ShareSuccessBean) bean);
        if (!TextUtils.isEmpty(shareSource)) {
            if (shareSource.equals("key_native_share")) {
                CallBackFunction callbackFunction = nativeCallbacks.get("key_native_share");
                if (callbackFunction == null) {
                    return;
                }
                callbackFunction.onResult(res);

            } else if (shareSource.equals("key_native_element")) {
                CallBackFunction callbackFunction = nativeCallbacks.get("key_native_element");
                if (callbackFunction == null) {
                    return;
                }
                callbackFunction.onResult(res);
            }
        }
    }

    /**
     * Passed as the error consumer so a failed share report is dropped instead of reaching
     * RxJava's default error handling.
     */
    private static void ignoreError(Throwable e) throws Exception {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppConstants.requestCodeC) {
            //接收权限申请结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //授权成功
                startVideoCapture();
            } else {
                //授权失败
                ToastHelper.getInstance(this).showLongToast("请先同意权限申请！");
            }
        } else if (requestCode == 10001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes with the JSON parked by requestSaveImage.
                saveImageToAlbum(pendingJson);
            } else {
                ToastHelper.getInstance(this).showLongToast("请先同意权限申请！");
            }
        } else if (requestCode == 10003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Targets 1223 and 1222 match those used by shareToTimeline and shareToFriends.
                sharePoster(1223, "");
            } else {
                ToastHelper.getInstance(this).showLongToast("请先同意权限申请！");
            }
        } else if (requestCode == 10002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sharePoster(1222, "");
            } else {
                ToastHelper.getInstance(this).showLongToast("请先同意权限申请！");
            }
        }
    }

    /**
     * Last parsed circle and friend contents; openShare puts them back into the helper after a pay
     * share replaced them.
     */
    private ShareContent circleShareInfo;
    private ShareContent friendShareInfo;

    /**
     * Kept so a second pay prompt is not stacked while one is still showing.
     */
    private AlertDialogBuilder wechatPayDialog;//微信支付的弹窗

    /**
     * Shows a non-cancelable prompt; confirming starts a pay share with the link, while the cancel
     * listener does nothing further.
     */
    public void showPayHint(String payLink) {
        Log.d("kali", "showWechatPay");
        if (wechatPayDialog != null && wechatPayDialog.isShowing()) {
            return;
        }

        wechatPayDialog = new AlertDialogBuilder(WebViewActivity.this)
                .build().setCancelable(false)
                .setTitle("提示")
                .setMessage("请用微信发送给客户继续支付")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton("确定", view -> onPayConfirm(payLink, view));
        wechatPayDialog.show();
    }

    /**
     * Confirming the pay prompt goes through shareWithText to openShare in pay mode.
     */
    private void onPayConfirm(String payLink, View v) {
        shareWithText(payLink);
    }

    private void shareWithText(String payLink) {
        openShare(true, payLink);
    }

    private void showPayShareDialog(String payLink) {
        // Despite its name this shows no dialog: it fills both helper slots with a fixed pay
        // message around the link and switches the helper to pay mode for the following
        // ShareActivity.
        ShareContent payShareInfo = new ShareContent("轻松两步完成保费支付", "本页面由微信支付提供技术保障，请放心", payLink, "url");
        shareHelper.setDefaultContent(payShareInfo);
        shareHelper.setCustomContent(payShareInfo);
        shareHelper.setPayMode(true);
    }
}
