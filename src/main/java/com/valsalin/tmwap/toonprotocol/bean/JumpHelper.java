/*
 * Checks whether a URI string is a share-back callback by testing it against one fixed prefix; the
 * class only holds static members and cannot be instantiated.
 */
package com.valsalin.tmwap.toonprotocol.bean;

import android.text.TextUtils;

/**
 * 跳转方法帮助类
 */
public class JumpHelper {

    private JumpHelper() {
    }

    //分享调回
    private static final String SHARE_BACK_FLAG = "toon://toongineapp/shareback";

    private static final String SCAN_QRCODE_FLAG_ONE = "http://p100share.toon.mobi/toon/activity.html";
    private static final String SCAN_QRCODE_FLAG_TWO = "https://share.toon.mobi/toon/activity.html";
    private static final String TOONGINE_FLAG = "toongine=";


    /**
     * 是否是分享调回的路径。
     */
    public static boolean isSpecificToon(String uri) {
        // Null or empty input returns false rather than throwing.
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // Prefix match only, so any path or query text after the prefix still counts.
        boolean flag = uri.startsWith(SHARE_BACK_FLAG);
        if (flag) {
            return true;
        }
        return false;
    }



}
