/*
 * Reuses WXCallbackActivity unchanged under this package's wxapi name.
 */
package com.syvero.toon.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
