/*
 * Passes a token refresh result to the webView's listener when it has one; on success the page is
 * reloaded, even without a listener.
 */
package com.dormetix.baobao.widget;

import com.dormetix.baobao.utiles.TokenRefresher;

class WebViewRefreshCallback implements
    TokenRefresher.RefreshCallback {


  LiMaWebView webView;

  @Override
  public void onSuccess() {
    if (webView.webListener != null) {
      webView.webListener.onTokenRefreshed();
    }
    webView.reload();
  }

  @Override
  public void onFailure() {
    if (webView.webListener != null) {
      webView.webListener.onTokenRefreshFailed();
    }
  }

}
