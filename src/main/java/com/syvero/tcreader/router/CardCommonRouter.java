/*
 * Each method packs its arguments into a map whose keys the dialog provider reads. It then opens a
 * route through AndroidRouter with scheme "toon", host "dialogProvider" and a per-dialog path.
 * dialogUtils hands the resulting promise back for the caller to subscribe to, while
 * dialogDividerOperate subscribes the given resolve itself.
 */
package com.syvero.tcreader.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dialogs of the card reader, from the card module's dialogProvider.
 */
public class CardCommonRouter extends BaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "dialogProvider";

    /**
     * 圆角的dialog: the title with cancel and confirm; the promise answers 1 for confirm.
     */
    public CPromise dialogUtils(Context context, String title, boolean isNotCancel, int btnRightTextColor, int btnLeftTextColor) {
        Map<String, Object> params = new HashMap<>();
        // The context travels in the map like any other value, since the route takes all its
        // arguments as one map.
        params.put("context", context);
        params.put("title", title);
        params.put("isNotCancel", isNotCancel);
        params.put("btnRightTextColor", btnRightTextColor);
        params.put("btnLeftTextColor", btnLeftTextColor);
        return AndroidRouter.open(scheme, host, "/circularBeadDialog", params);
    }

    /**
     * The list dialog with divider lines; resolve gets the chosen row, -1 when dismissed.
     */
    public void dialogDividerOperate(Context context, List<String> list, int position, boolean isNotCancel, Resolve<Integer> resolve) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("list", list);
        params.put("position", position);
        params.put("isNotCancel", isNotCancel);
        // call(resolve) subscribes right away, so this method has nothing to return.
        AndroidRouter.open(scheme, host, "/dialogDividerOperate", params).call(resolve);
    }
}
