/*
 * Packs arguments for two dialogs into a parameter map and opens them through AndroidRouter at
 * scheme "toon", host "viewProvider" and a per-dialog path, returning the CPromise the router
 * gives back. Both methods put the Context into the map; dialogUtils leaves out empty text and
 * zero colors, while dialogOperate passes every argument as given.
 */
package com.syvero.tcreader.router;

import android.content.Context;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewModuleRouterFrame extends BaseModuleRouter {
    private String scheme = "toon";
    private String host = "viewProvider";
    /**
     * 弹窗提示 方法
     */
    private String path_dialogUtils = "/dialogUtils";
    private String path_dialogOperate = "/dialogOperate";

    /**
     * A text key is added only for a non-null, non-empty string and a color only when it is
     * non-zero, so null, "" or 0 leaves that key out of the map. For example, btnLeftTextColor 0
     * sends no "btnLeftTextColor" entry. isNotCancel and isVersionUpdate are always sent.
     */
    public CPromise dialogUtils(Context context, String title, String message, String btnLeftContent, String btnRightContent, boolean isNotCancel, String hintContent, int btnRightTextColor, int btnLeftTextColor, boolean isVersionUpdate) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(message)) {
            params.put("message", message);
        }
        if (!TextUtils.isEmpty(btnLeftContent)) {
            params.put("btnLeftContent", btnLeftContent);
        }
        if (!TextUtils.isEmpty(btnRightContent)) {
            params.put("btnRightContent", btnRightContent);
        }
        params.put("isNotCancel", isNotCancel);
        if (!TextUtils.isEmpty(hintContent)) {
            params.put("hintContent", hintContent);
        }
        if (btnRightTextColor != 0) {
            params.put("btnRightTextColor", btnRightTextColor);
        }
        if (btnLeftTextColor != 0) {
            params.put("btnLeftTextColor", btnLeftTextColor);
        }

        params.put("isVersionUpdate", isVersionUpdate);
        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }

    /**
     * @param isNotCancel       弹窗能否消失
     */
    public CPromise dialogOperate(Context context, List<String> operateList, List<Integer> textColors, int position, boolean isNotCancel){
        // Unlike dialogUtils, all five values go in without checks, so a null list is sent as a
        // null entry under "list" or "colors".
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("list", operateList);
        params.put("colors", textColors);
        params.put("position", position);
        params.put("isNotCancel", isNotCancel);
        return AndroidRouter.open(scheme, host, path_dialogOperate, params);
    }

}
