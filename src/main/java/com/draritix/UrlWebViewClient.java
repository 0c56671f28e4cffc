/*
 * Handles navigations through the older string-based shouldOverrideUrlLoading, logging the URL and
 * its cookies before shouldInterceptUrl decides with the base client's answer as the fallback; SSL
 * certificate errors cancel the load.
 */
package com.draritix;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.dormetix.baobao.widget.WebViewListener;

// 旧的接口
public class UrlWebViewClient extends BridgeWebViewClient {

    public UrlWebViewClient(BridgeWebView webView, WebViewListener listener) {
        super(webView, listener);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String cookieStr = CookieManager.getInstance().getCookie(url);
        Log.i("BWebViewClient", "url1: " + url);
        Log.i("BWebViewClient", "Fetch Cookie1: " + cookieStr);
        // There is no null check here; shouldInterceptUrl itself returns false for a null or empty
        // URL.
        return shouldInterceptUrl(view,url,super.shouldOverrideUrlLoading(view,url));
    }

    // 证书校验失败时不继续加载
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
