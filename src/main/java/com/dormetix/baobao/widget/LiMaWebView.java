/*
 * A bridge WebView for the app's H5 pages. At construction it sets up JavaScript, storage and
 * cookies. It reports page progress, titles, whitelist state, login pages and file chooser
 * requests to a WebViewListener, and it answers camera permission requests. Pages call Java
 * through the callJava object, whose messages reach named bridge handlers only when isTrustedPage
 * accepts the current page's host. setWebListener must be called after construction for the
 * listener to reach the WebView client.
 */
package com.dormetix.baobao.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draritix.BridgeHandler;
import com.draritix.BridgeWebView;
import com.draritix.UrlRequestWebViewClient;
import com.draritix.UrlWebViewClient;
import com.dormetix.baobao.app.AppConfig;

import java.net.URLDecoder;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiMaWebView extends BridgeWebView {

    /**
     * 日志Tag
     */
    private final String logTag = getClass().getName();

    /**
     * The chrome client reads this field at each callback, so it may be set or changed at any
     * time; it stays null until setWebListener is called.
     */
    WebViewListener webListener;

    public void setWebListener(WebViewListener webListener) {
        this.webListener = webListener;
        // Replaces the client created at construction, which was built while this field was still
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.setWebViewClient(new UrlRequestWebViewClient(this, webListener));
        } else {
            this.setWebViewClient(new UrlWebViewClient(this, webListener));
        }
    }

    /**
     * 当前WebView加载的是否为非白名单URL
     * @return 是否为非白名单URL
     */
    public boolean isCurrentUrlNonWhitelisted() {
        final String url = getUrl();
        return isNonWhitelistedUrl(url);
    }

    /**
     * 指定URL是否为非白名单URL
     * @param url 待检查的URL
     * @return 是否为非白名单URL
     */
    public boolean isNonWhitelistedUrl(String url) {
        // Empty URLs and URLs with no path count as non-whitelisted; a URL whose path is
        // /shop/mine, or starts with /agency-product/detail/, does not.
        if (TextUtils.isEmpty(url)) {
            return true;
        } else {
            Uri uri = Uri.parse(url);
            if (TextUtils.isEmpty(uri.getPath())) {
                return true;
            } else if ("/prospectus/prospectusListV2".equals(uri.getPath())
                    || "/shop/productVs".equals(uri.getPath())
                    || "/shop/microShop".equals(uri.getPath())
                    || "/shop/exhibition".equals(uri.getPath())
                    || "/shop/productList".equals(uri.getPath())
                    || "/shop/client".equals(uri.getPath())
                    || "/shop/mine".equals(uri.getPath())
                    || "/shop/login".equals(uri.getPath())
                    || uri.getPath().equals("/applyLink")
                    || uri.getPath().startsWith("/agency-product/detail/")) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Only the app's own pages, on the H5 host or the shop host, may call the bridge handlers.
     */
    @Override
    protected boolean isTrustedPage() {
        String url = getUrl();
        // An empty URL, or one without a host, gives null here and so returns false.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(AppConfig.h5Host)
                || host.equalsIgnoreCase(Uri.parse(AppConfig.WEB_BASE_URL).getHost()));
    }

    /**
     *
     * @param context context
     */
    public LiMaWebView(Context context) {
        // wrapContext is applied before the superclass builds the view; the caller's own context
        // is kept in the field, while getContext() returns the wrapped one.
        super(wrapContext(context));
        initWebSettings();
        this.context = context;
    }

    private Context context;

    /**
     *
     * @param context context
     * @param attrs   attrs
     */
    public LiMaWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        initWebSettings();
        this.context = context;
    }

    /**
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public LiMaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
        initWebSettings();
        this.context = context;
    }

    private void initWebSettings() {
        final WebSettings webSettings = this.getSettings();
        String userAgent = webSettings.getUserAgentString();
        // Appends a fixed token to the platform's default user agent string.
        userAgent += " LMBBA/1.8.3.3154";
        webSettings.setUserAgentString(userAgent);
        //支持页面大小缩放铺满屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //开启缓存功能
        webSettings.setAppCacheEnabled(true);
        //缓存路径设置
        webSettings.setAppCachePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath());
        //禁止缩放手势
        webSettings.setSupportZoom(false);
        //与js交互
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        //数据库支持
        webSettings.setDatabaseEnabled(true);
        // In compatibility mode a secure page may load some insecure content, such as images,
        // under the WebView's own rules.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        initWebChromeClient();

        // 设置允许保存cookie
        CookieManager.getInstance().setAcceptCookie(true);
        // Exposes JsBridgeInterface to page scripts as the global callJava, so a page calls
        // callJava.haha(...).
        this.addJavascriptInterface(new JsBridgeInterface(), "callJava");
    }

    class JsBridgeInterface {

        /**
         * Expects a URL-encoded JSON array whose first element holds a handlerName string and a
         * data object, such as one decoding to [{"handlerName":"h","data":{}}]. An empty array
         * throws JSONException, which is printed and dropped, and a missing key ends the call with
         * nothing done.
         */
        @JavascriptInterface
        public void haha(String data){
            //处理下发的数据
            String jsonData = URLDecoder.decode(data);
            try {
                JSONArray   jsonArray = new JSONArray(jsonData);
                JSONObject  jsonObject = (JSONObject) jsonArray.get(0);
                if (!jsonObject.has("handlerName")) {  // 没有这个属性，直接返回
                    return;
                }

                String handlerName = (String)jsonObject.get("handlerName");


                if (!jsonObject.has("data")) {  // 没有这个属性，直接返回
                    return ;
                }

                JSONObject  jsonDataObject = (JSONObject) jsonObject.get("data");

                // The handler is looked up here, but the page check waits for the posted task; the
                // handler gets data re-serialized as JSON text and a null callback, so no reply
                // reaches the page.
                BridgeHandler handler = messageHandlers.get(handlerName);

                // Runs on the UI thread, where the page's url may be read.
                post(() -> {
                    if (handler != null && isTrustedPage()) {
                        handler.handler(jsonDataObject.toString(), null);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 初始化WebChromeClient
     */
    private void initWebChromeClient() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (webListener != null) {
                    webListener.onProgressChanged(newProgress);
                    String url = view.getUrl();


                    // Whitelist state is pushed on every progress tick, not only when it changes;
                    // a null URL reports false.
                    if (!isNonWhitelistedUrl(url))  {
                        webListener.onWhitelistStateChanged((LiMaWebView) view, true);
                    } else {
                        webListener.onWhitelistStateChanged((LiMaWebView) view, false);
                    }

                    // A login page counts only when the URL ends with /shop/login and carries no
                    // redirectUrl=http, so a login page that will redirect elsewhere is not
                    // reported.
                    if (!TextUtils.isEmpty(view.getUrl()) && url.endsWith("/shop/login") && !url.contains("redirectUrl=http")) {
                        webListener.onLoginPageLoaded((LiMaWebView) view);
                    }
                }

                Log.d(logTag, "[onProgressChanged]" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (webListener != null && !TextUtils.isEmpty(title)) {
                    // Titles that look like URLs, contain the configured excluded text, or are
                    // longer than 12 characters are dropped, and the log below is skipped too; a
                    // 13-character title never reaches the listener.
                    if (title.startsWith("http") || title.startsWith("https")
                            || title.contains(AppConfig.TITLE_EXCLUDED_TEXT)
                            || title.length() > 12) {
                        return;
                    }
                    webListener.onReceivedTitle(title);
                }
                Log.d(logTag, "[onReceivedTitle]" + title);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                Log.d(logTag, "[onPermissionRequest] " + request.getOrigin());
                // The camera is granted once the app holds its permission; until then the app asks
                // for it and the page is denied, so it may ask again.
                if (Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    if (ContextCompat
                            .checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                        return;
                    }
                    String[] perms = {Manifest.permission.CAMERA};
                    // Uses request code 1; the result of the app permission request goes to the
                    // activity, not to this client.
                    ActivityCompat.requestPermissions(((Activity) getContext()), perms, 1);
                }
                // Any request without video capture, or with it while the camera permission is
                // missing, is denied; resources other than video capture are never granted.
                request.deny();
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                Log.d(logTag, "[onPermissionRequestCanceled] " + request.getOrigin());
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The result of the platform default is ignored; the listener's answer is
                // returned, or true when there is no listener.
                super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                if (webListener != null) {
                    return webListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                Log.d(logTag, "[onShowFileChooser] <<<");
                return true;
            }

        });

        // The same client choice as in setWebListener: UrlRequestWebViewClient from API level N
        // on, UrlWebViewClient before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.setWebViewClient(new UrlRequestWebViewClient(this, webListener));
        } else {
            this.setWebViewClient(new UrlWebViewClient(this, webListener));
        }
    }

    public static Context wrapContext(Context context) {
        // The context is replaced only on API levels 21 and 22, with one built from a new, empty
        // Configuration; on all other versions the caller's context is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Configuration conf = new Configuration();
            return context.createConfigurationContext(conf);
        } else {
            return context;
        }
    }


}
