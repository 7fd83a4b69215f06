/*
 * Displays a bundled HTML service protocol page from the app assets inside a WebView, under a
 * titled header whose back button closes the screen.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;

public class AuthProtocolActivity extends CSTAuthModuleBaseTitleActivity {

    private WebView serviceProtocolWebView;

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout mRootView) {

        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(this, mRootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle(getResources().getString(R.string.auth_service_protocol_title));
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.cst_activity_service_protocol, null);
        serviceProtocolWebView = (WebView) mView.findViewById(R.id.service_protocol);
        showHtml();
        return mView;
    }

    private void showHtml() {
        WebSettings webSettings = serviceProtocolWebView.getSettings();
        // Overview mode together with a wide viewport fits the page width to the screen, and zoom
        // is enabled so the user can enlarge the text.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // A colour value of 0 is fully transparent, which lets the layout background show behind
        // the page.
        serviceProtocolWebView.setBackgroundColor(0);
        serviceProtocolWebView.loadUrl("file:///android_asset/personal_auth_protocal.html");
    }
}
