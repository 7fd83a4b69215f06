/*
 * Builds the view in code rather than from a layout, and reads the URL only once, in onCreate.
 */
package com.valsalin.tmwap.activity;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.tcreader.mwap.appui.view.TNBWebView;

/**
 * tmwap 的网页页面：在 TNBWebView 中打开 TMWAP_APP_URL 指向的网页
 */
public class CommonWebActivity extends Activity {

    /**
     * The key under which callers put the URL string into the launching intent.
     */
    public static final String TMWAP_APP_URL = "TMWAP_APP_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TNBWebView webView = new TNBWebView(this);
        setContentView(webView);
        // getStringExtra returns null when the extra is missing, and that null is passed straight
        // to loadUrl.
        webView.loadUrl(getIntent().getStringExtra(TMWAP_APP_URL));
    }
}
