package com.draritix;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Passes the bridge's "yy://" urls to the BridgeWebView; every other url is left to the WebView.
 */
public class BaseBridgeClient extends WebViewClient {

    private final BridgeWebView webView;

    public BaseBridgeClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return webView.handleBridgeUrl(url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return webView.handleBridgeUrl(request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
    }
}
