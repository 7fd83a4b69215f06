/*
 * Exposes dialog and card-panel routes on the viewProvider host. dialogUtils, dialogOperate and
 * openCardsListPanel return the CPromise from AndroidRouter.open without calling call or getValue
 * on it, leaving the caller to run it and handle its result. showDialog runs the route itself and
 * hands the caller's Resolve<Integer> to call. The class does not extend BaseForumModuleRouter, so
 * no route here logs failures.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.view.View;

import com.syvero.forum.bean.CardListPanelParamBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ForumViewModuleRouter {

    private static final String scheme = "toon";
    private static final String host = "viewProvider";
    /**
     * Same path string as path_dialogUtils, so showDialog reaches the same provider entry as
     * dialogUtils.
     */
    private static final String path_showDialog = "/dialogUtils";

    private static final String path_dialogUtils = "/dialogUtils";
    private static final String path_dialogOperate = "/dialogOperate";

    private static final String path_openCardDropListPanel = "/openCardDropListPanel";

    //弹窗
    public CPromise dialogUtils(Map<String, Object> map) {
        // The caller's map is passed through as given, so the caller chooses every key.
        return AndroidRouter.open(scheme, host, path_dialogUtils, map);
    }

    //titlebar弹窗
    public CPromise dialogOperate(Map<String, Object> map) {
        return AndroidRouter.open(scheme, host, path_dialogOperate, map);
    }

    public void showDialog(Activity context, String title, String message,
                           String btnLeftContent, String btnRightContent, Resolve<Integer> resolve) {
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);
        AndroidRouter.open(scheme, host, path_showDialog, params)
                .call(resolve);
    }

    /**
     * 显示单击某个名片，弹出的面板,可以根据参数，展示不同的名片集合
     * @param activity 上下文
     * @param parentView  大view
     * @param cardListPanelParamBean 参数bean
     */
    public CPromise openCardsListPanel(Activity activity, View parentView, CardListPanelParamBean cardListPanelParamBean) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("activity", activity);
        map.put("view",parentView);
        map.put("cardListPanelParamBean",cardListPanelParamBean);
        return AndroidRouter.open(scheme, host, path_openCardDropListPanel, map);
    }

}
