/*
 * Builds parameter maps for the dialogProvider module and routes them: showDialog,
 * showDialogOfRouter and showDialogTwoBtn all share the /dialogUtils path and differ only in which
 * keys they send, while dialogOperate goes to /dialogOperate. Methods that return a CPromise leave
 * calling it to the caller; showDialogOfRouter calls its route at once with the given Resolve.
 */
package com.syvero.tcontact.router;

import android.content.Context;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * apk中调用dialog工具类的跳转
 */

public class DialogModuleRouter extends BaseModuleRouter{
    public static final String scheme = "toon";
    public static final String host = "dialogProvider";

    private static final String path_dialogUtils = "/dialogUtils";
    private static final String path_dialogOperate = "/dialogOperate";

    public CPromise showDialog(Context context, String title, String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }

    /**
     * position and isNotCancel go into the map boxed as Integer and Boolean; list and colors are
     * stored exactly as given.
     */
    public CPromise dialogOperate(Context context, List<String> list, List<Integer> colors, int position,boolean isNotCancel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("list", list);
        params.put("colors", colors);
        params.put("position", position);
        params.put("isNotCancel", isNotCancel);

        return AndroidRouter.open(scheme, host, path_dialogOperate, params);
    }

    public void showDialogOfRouter(Context context, Resolve resolve, String title, String content, String leftBtn, String ringhtBtn){
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        // Null or empty strings are left out of the map rather than put as empty values, so the
        // dialog module only sees the texts that were supplied; the keys match those of
        // showDialogTwoBtn.
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("message", content);
        }
        if (!TextUtils.isEmpty(leftBtn)) {
            params.put("btnLeftContent", leftBtn);
        }
        if (!TextUtils.isEmpty(ringhtBtn)) {
            params.put("btnRightContent", ringhtBtn);
        }
        // Calls the route immediately and hands it the caller's Resolve; no Reject is passed, so
        // failures are not reported back.
        AndroidRouter.open(scheme, host, path_dialogUtils, params)
                .call(resolve);
    }

    /**
     * Unlike showDialogOfRouter, every key is put even when its value is null or empty, and both
     * button colours are boxed as Integer.
     */
    public CPromise showDialogTwoBtn(Context context, String title, String message, String btnLeftContent, String btnRightContent, boolean isNotCancel, int btnLeftTextColor, int btnRightTextColor) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);
        params.put("isNotCancel", isNotCancel);
        params.put("btnLeftTextColor", btnLeftTextColor);
        params.put("btnRightTextColor", btnRightTextColor);

        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }
}
