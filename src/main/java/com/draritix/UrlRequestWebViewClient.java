/*
 * Handles navigations through the request-based shouldOverrideUrlLoading, logs the URL with its
 * cookies, and lets shouldInterceptUrl decide with the base client's answer as the fallback. Any
 * SSL certificate error cancels the load.
 */
package com.draritix;

import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.dormetix.baobao.widget.WebViewListener;

public class UrlRequestWebViewClient extends BridgeWebViewClient {

    public UrlRequestWebViewClient(BridgeWebView webView, WebViewListener listener) {
        super(webView, listener);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A missing request, missing URL or empty URL string returns false, so the WebView loads
        // as usual and the listener is not called.
        if (request == null || request.getUrl() == null || TextUtils.isEmpty(request.getUrl().toString())) {
            return false;
        }
        String cookieStr = CookieManager.getInstance().getCookie(request.getUrl().toString());
        Log.i("BWebViewClient", "url2: " + request.getUrl().toString());
        Log.i("BWebViewClient", "Fetch Cookie2: " + cookieStr);
        return shouldInterceptUrl(view,request.getUrl().toString(),super.shouldOverrideUrlLoading(view,request));
    }

    // 证书校验失败时不继续加载
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
