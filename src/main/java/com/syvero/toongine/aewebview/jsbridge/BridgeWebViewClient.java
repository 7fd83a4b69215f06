/*
 * Holds the BridgeWebView it serves and passes it the bridge data and the page-finished event.
 */
package com.syvero.toongine.aewebview.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 桥的 WebViewClient：拦截页面经 yy://return/ 返回的数据，页面加载完后发出积压的消息
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeUtil.YY_RETURN_DATA)) {
            webView.handleJsMessageData(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after the default handling, once the page that receives the queued messages has
        // loaded.
        webView.dispatchPreInsertedMessage();
    }
}
