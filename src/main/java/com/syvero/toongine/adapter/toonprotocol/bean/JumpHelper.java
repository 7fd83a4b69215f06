/*
 * Sends share-back and QR-code-page URLs, and app-open requests, to ToongineModuleRouterMwap when
 * they match fixed markers. jumpToongine tests the share-back prefix first, then the two QR-code
 * page prefixes. jumpToongineAppDisplay looks for the toongine marker anywhere in the request URL.
 * Each match builds a new router, hands it the activity and the input, and returns true so the
 * caller knows the jump was handled; anything else returns false. isSpecificToon makes only the
 * share-back prefix test and dispatches nothing.
 */
package com.syvero.toongine.adapter.toonprotocol.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toongine.common.OpenAppInfo;
import com.syvero.toongine.common.ToongineModuleRouterMwap;

/**
 * SDK分享跳回微传服务
 */
public class JumpHelper {

    /**
     * The class only has static helpers, so no instance can be made.
     */
    private JumpHelper() {
    }

    private static final String SHARE_BACK_FLAG = "toon://toongineapp/shareback";
    /**
     * Matched with contains, so it may sit anywhere in the URL, not just at its start.
     */
    private static final String TOONGINE_FLAG = "toongine=";
    private static final String SCAN_QRCODE_FLAG_ONE = "http://share-test.example/app/activity.html";
    private static final String SCAN_QRCODE_FLAG_TWO = "https://share.example/app/activity.html";

    /**
     * 跳转微传
     *
     * @param activity 需要传入一个Activity
     * @param schemeUrl scheme地址
     * @return 是否已处理跳转
     */
    public static boolean jumpToongine(Activity activity, String schemeUrl) {
        // Null or empty input is not handled, and the caller gets false.
        if (TextUtils.isEmpty(schemeUrl))
            return false;
        if (schemeUrl.startsWith(SHARE_BACK_FLAG)) {
            ToongineModuleRouterMwap toongineModuleRouterMwap = new ToongineModuleRouterMwap();
            toongineModuleRouterMwap.shareBack(activity, schemeUrl);
            return true;
        } else if(schemeUrl.startsWith(SCAN_QRCODE_FLAG_ONE) || schemeUrl.startsWith(SCAN_QRCODE_FLAG_TWO)){
            ToongineModuleRouterMwap toongineModuleRouterMwap = new ToongineModuleRouterMwap();
            toongineModuleRouterMwap.scanQRCodeBack(activity, schemeUrl);
            return true;
        } else{
            return false;
        }
    }

    /**
     * 跳转toongine
     * @param activity 需要传入一个Activity
     * @param info OpenAppInfo
     * @return 是否已处理跳转
     */
    public static boolean jumpToongineAppDisplay(Activity activity, OpenAppInfo info) {
        // info and info.url must be non-null, because, unlike the other two methods, there is no
        // emptiness check here.
        if (info.url.contains(TOONGINE_FLAG)) {
            ToongineModuleRouterMwap toongineModuleRouterMwap = new ToongineModuleRouterMwap();
            toongineModuleRouterMwap.jumpAppDisplay(activity, info);
            return true;
        }
        return false;
    }

    /**
     * 判断是否应跳转到微传
     *
     * @param schemeUrl scheme完整路径
     * @return boolean
     */
    public static boolean isSpecificToon(String schemeUrl) {
        if (TextUtils.isEmpty(schemeUrl))
            return false;
        if (schemeUrl.startsWith(SHARE_BACK_FLAG)) {
            return true;
        }
        return false;
    }
}
