/*
 * Opens shared dialogs through AndroidRouter. Each method puts the activity and a dialog bean into
 * a map and opens a route under "toon"/"tViewProvider". It then passes the caller's Resolve to
 * call() to receive the Integer result. The two methods differ only in the bean key and the route
 * path.
 */
package com.syvero.content.business.dependencies.widgets.dialog;

import android.app.Activity;

import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;

public class DialogProvider {

    /**
     * 展示公共dialog
     */
    public void showNewDialog(Activity activity, TCommonDialogBean commonBean, Resolve<Integer> callback) {
        // Capacity 3 holds the two entries below without resizing.
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("context", activity);
        map.put("commonBean", commonBean);
        AndroidRouter.open("toon","tViewProvider","/commonDialogs", map).call(callback);
    }

    /**
     * 展示底部操作dialog
     */
    public void showNewOperateDialog(Activity activity, TOperateDialogBean operateBean, Resolve<Integer> callback) {
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("context", activity);
        map.put("operateBean", operateBean);
        // Uses the operateBean key and /operateDialogs, where the other method uses commonBean and
        // /commonDialogs.
        AndroidRouter.open("toon","tViewProvider","/operateDialogs", map).call(callback);
    }
}
