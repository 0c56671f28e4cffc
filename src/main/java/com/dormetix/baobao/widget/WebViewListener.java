package com.dormetix.baobao.widget;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dormetix.baobao.userlogin.ui.activity.UserLoginActivity;

/**
 * Callbacks of LiMaWebView and its clients. Every callback does nothing by default, so a screen
 * overrides only what it needs.
 */
public abstract class WebViewListener {

    public void onPageStarted(WebView view, Uri url) {
    }

    public void onLoadPageFinished(LiMaWebView webView) {
    }

    public void onProgressChanged(int newProgress) {
    }

    public void onReceivedTitle(String title) {
    }

    /** Returns true when the listener has taken over the file chooser callback. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    public void onOverrideUrlLoading(WebView view, Uri url) {
    }

    public void onWhitelistStateChanged(LiMaWebView webView, boolean whitelisted) {
    }

    public void onLoginPageLoaded(LiMaWebView webView) {
    }

    /** The page asked for the login screen: it is opened, marked as started from the web. */
    public void onShouldJumpLogin(LiMaWebView webView) {
        Intent intent = new Intent(webView.getContext(), UserLoginActivity.class);
        intent.putExtra("key_web_login", true);
        webView.getContext().startActivity(intent);
    }

    /** A WeChat payment authorisation url that cannot be opened inside the app. */
    public void onWechatPay(String url) {
    }

    public void onNetworkDisconnected(LiMaWebView webView) {
    }

    public void onTokenRefreshed() {
    }

    public void onTokenRefreshFailed() {
    }

    public void onPageReset() {
    }
}
