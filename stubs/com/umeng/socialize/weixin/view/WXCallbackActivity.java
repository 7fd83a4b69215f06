/*
 * Stand-in for the UMeng share SDK's WeChat callback screen (com.umeng.socialize.weixin.view),
 * which no registry here serves. WeChat opens the app's wxapi.WXEntryActivity with a share or
 * sign-in result; with no WeChat here there is no result to hand on, so the screen closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
