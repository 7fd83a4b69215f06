/*
 * Load events of one web view: page start, finish and error carry the WebView and the url, while
 * href, title and title-bar visibility carry a single value.
 */
package com.syvero.toongine.aewebview.bean;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * AEWebView 加载过程的回调
 */
public interface ILoad {

    void onLocationHref(String url);

    void onShowTitle(boolean isShow);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onTitleChange(String title);
}
