/*
 * Opens screens of the tsearchProvider module: a search window, the big search page and the card
 * holder search. Each method passes the activity plus a scene or request code and calls the route
 * immediately; two show a toast when routing fails, while showXunFeiWindow ignores failure. Like
 * FrameModuleRouter it does not extend BaseModuleRouter.
 */
package com.syvero.tcontact.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class SearchModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "tsearchProvider";
    /**
     * Instance fields rather than static constants, so each router object holds its own copy of
     * the paths.
     */
    private String path_showXunFeiWindow = "/showXunFeiWindow";
    private String path_openTSearchActivity = "/openTSearchActivity";
    private String path_openTCardSearchActivity = "/openTCardSearchActivity";

    /**
     * 显示讯飞搜索窗口
     *
     * @param activity
     * @param feedId
     */
    public void showXunFeiWindow(Activity activity, String feedId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        // feedId is sent only when non-empty. The scene and requestCode 0 are fixed here, while
        // openGreatSearchActivity sends the same scene with requestCode 1.
        if (!TextUtils.isEmpty(feedId)) {
            param.put("feedId", feedId);
        }
        param.put("scene", "bigSearchBooksHome");
        param.put("requestCode", 0);
        AndroidRouter.open(scheme, host, path_showXunFeiWindow, param).call(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * 打开大搜索页面
     *
     * @param activity
     */
    public void openGreatSearchActivity(Activity activity) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("scene", "bigSearchBooksHome");
        param.put("requestCode", 1);
        AndroidRouter.open(scheme, host, path_openTSearchActivity, param).call(new Reject() {
            @Override
            public void call(Exception e) {
                // The prompt says the search project is not integrated; openTCardSearchActivity
                // shows the same text on failure.
                ToastUtil.showTextViewPrompt("未集成搜索项目");
            }
        });
    }

    /**
     * 名片夹 搜索
     *
     * @param activity
     */
    public void openTCardSearchActivity(Activity activity) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        AndroidRouter.open(scheme, host, path_openTCardSearchActivity, param).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToastUtil.showTextViewPrompt("未集成搜索项目");
            }
        });
    }
}
