/*
 * Receives WebView page events and navigations, reports them to an optional WebViewListener and
 * decides which URLs leave the WebView for native screens or other apps. shouldInterceptUrl is the
 * shared decision point that subclasses call from their shouldOverrideUrlLoading overrides,
 * passing the base client's answer as the fallback. It notifies the listener first, may then start
 * a token refresh, and then checks host, scheme and path in a fixed order.
 */
package com.draritix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.dormetix.baobao.PdfViewerActivity;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.TokenRefresher;
import com.dormetix.baobao.widget.LiMaWebView;
import com.dormetix.baobao.widget.WebViewListener;

// 扩展了WebViewClient，接收上层调用
// 处理js请求拦截，可以做打开新的activity界面的操作
public class BridgeWebViewClient extends BaseBridgeClient {

    /**
     * May be null; every use is guarded by a null check.
     */
    private WebViewListener listener;
    /**
     * Kept as the concrete bridge view so the refresh callback can reload it and intents can use
     * its context.
     */
    private BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView, WebViewListener listener) {
        super(webView);
        this.webView = webView;
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.logInfo("BridgeWebViewClient", "[onPageStarted] " + url);
        if (null != listener) {
            listener.onPageStarted(view, Uri.parse(url));
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (null != listener) {
            // The view is cast to LiMaWebView, so with a listener set this client must only be
            // attached to views of that type.
            listener.onLoadPageFinished((LiMaWebView)view);
        }
        Log.d("BridgeWebViewClient", "[onPageFinished] " + url);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Logger.logInfo("BridgeWebViewClient", "[onReceivedError]" + error.getErrorCode() + error.getDescription());

        if (null != listener) {
            // Only a description containing ERR_INTERNET_DISCONNECTED is reported; other load
            // errors are just logged.
            if (null != error && ((String) error.getDescription()).contains("ERR_INTERNET_DISCONNECTED")) {
                listener.onNetworkDisconnected((LiMaWebView) view);
            }
        }
    }

    /**
     * Returns true when the URL was handed to another activity or blocked with a dialog, false
     * when the WebView should load it itself, and otherwise the caller's default in is. For
     * example "tel:123" opens the dialer and returns true, while an https page with a fresh token
     * and no matching path returns is.
     */
    public boolean shouldInterceptUrl(WebView view,String url,boolean is) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (null != listener) {
            Uri uri = Uri.parse(url);
            listener.onOverrideUrlLoading(view, uri);
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String path = uri.getPath();
        String host = uri.getHost();
        // For http(s) URLs, when needsRefresh() returns true, a refresh is started and the URL
        // still loads. On success the whole page reloads.
        if (!TextUtils.isEmpty(scheme) && (scheme.startsWith("http") || scheme.startsWith("https")) && TokenRefresher.needsRefresh()) {
            Logger.logDebug("token expired","overrid url" + url);
            TokenRefresher.addCallbackAndRefresh(new TokenRefresher.RefreshCallback(){
                @Override
                public void onSuccess() {
                    if (null != listener) {
                        listener.onTokenRefreshed();
                    }
                    webView.reload();
                }
                @Override
                public void onFailure() {
                    if (null != listener) {
                        listener.onTokenRefreshFailed();
                    }
                }
            });
            return false;
        }

        // The authorize URL is only reported to the listener; it then falls through to return is,
        // so the WebView decides whether to load it.
        if (!TextUtils.isEmpty(host) && host.equals("open.weixin.qq.com") && path.equals("/connect/oauth2/authorize")) {
            //点击微信登录后，记录状态值URL， 微信登录模块需要WebView展示时，使用该URL加载
            if(null != listener){
                listener.onWechatPay(url);
            }
        } else if ((scheme.contains("alipays") && CommonUtils.isAlipayInstalled(webView.getContext())) || (scheme.contains("weixin") && CommonUtils.isWeixinInstalled(webView.getContext()))) {
            // Only the weixin intent gets FLAG_ACTIVITY_NEW_TASK; both branches open the URI in
            // the matching installed app instead of the WebView.
            if (scheme.contains("weixin")) {
                Intent intent= new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webView.getContext().startActivity(intent);
            } else {
                Intent intent= new Intent(Intent.ACTION_VIEW, uri);
                webView.getContext().startActivity(intent);
            }
            return true;
        } else if (scheme.equals("tel")) {
            Intent intent= new Intent(Intent.ACTION_DIAL, uri);
            webView.getContext().startActivity(intent);
            return true;
        } else if (path != null && (path.endsWith("pdf") || path.endsWith("xls") || path.endsWith("xlsx") ||
                path.endsWith("ppt") || path.endsWith("doc") || path.endsWith("docx"))) {
            // Matching is by path ending, so a path like /files/report.docx opens
            // PdfViewerActivity with the full URL under key_params_pdfurl.
            Intent intent= new Intent(webView.getContext(), PdfViewerActivity.class);
            intent.putExtra("key_params_pdfurl", url);
            webView.getContext().startActivity(intent);
            return true;
        } else if (path != null && path.endsWith("life_inputs_page.html")) {
            String companyId = uri.getQueryParameter("companyId");
            if (companyId != null && companyId.equals("1022090006015201280")) {
                // The dialog is built on the main looper; returning true stops the page from
                // loading for this one companyId, while other values fall through to return is.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(webView.getContext())
                                .setTitle("报备中")
                                .setMessage("您好，App正在报备中，暂时无法投保。")
                                .setCancelable(false)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                }).show();
                    }
                });
                return true;
            }
        } else if (path != null && (path.endsWith("/shop/login"))) {
            // Without a redirectUrl=http parameter the listener is told to show the app's login,
            // yet false still lets the WebView load the page; with the parameter it falls through
            // to return is.
            if (!url.contains("redirectUrl=http")) {
                if (null != listener) {
                    listener.onShouldJumpLogin((LiMaWebView) view);
                }
                return false;
            }
        }

        return is;
    }
}
