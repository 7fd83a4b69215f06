/*
 * Opens search screens and a voice window on the tsearchProvider host of the toon scheme. Every
 * method puts the caller's activity or context under the shared key activity, adds its fixed or
 * passed values, and opens one path through AndroidRouter. skipToSerachActivity and
 * openPostSearchActivity skip the route entirely when the activity is null. The two group search
 * methods attach a Reject that passes the route to printLog.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索模块接口提供
 */
public class SearchModelsRouter extends BaseForumModuleRouter {

    private final static String path_skipToSerachActivity = "/openGreatSearchActivity";
    private final static String path_showXunFeiWindow = "/showXunFeiWindow";
    /**
     * This is the shared key for the activity or context in every map below.
     */
    private final static String KEY_ACTIVITY = "activity";

    private static String scheme = "toon";

    private static String host = "tsearchProvider";

    /**
     * Fixed scene value sent by both skipToSerachActivity and showXunFeiWindow.
     */
    private static String ForumProject = "bigSearchBBS";

    public void skipToSerachActivity(Activity mContxt, String feedId, int requestCode) {
        // A null activity makes the call a no-op, so nothing is routed and nothing is logged.
        if (mContxt != null) {
            Map<String,Object> params = new HashMap<>();
            params.put(KEY_ACTIVITY,mContxt);
            params.put("feedId",null);//feedId 不传递
            params.put("scene",ForumProject);//传递固定值
            params.put("requestCode",requestCode);
            AndroidRouter.open(scheme, host, path_skipToSerachActivity,
                    params).call();
        }
    }

    /**
     * Accepts any Context, not only an Activity, and has no null check.
     */
    public void showXunFeiWindow(Context activity) {
        Map<String,Object> params = new HashMap<>();
        params.put(KEY_ACTIVITY,activity);
        params.put("scene",ForumProject);//传递固定值
        // requestCode is fixed at 1 whatever the caller wants.
        params.put("requestCode", 1);//传递固定值
        AndroidRouter.open(scheme, host, path_showXunFeiWindow,
                params).call();

    }

    private final static String OPEN_T_GROUP_SEARCH="/openTGroupSearch";
    public void openTGroupSearch(Activity mContxt){
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTIVITY, mContxt);

        AndroidRouter.open(scheme, host, OPEN_T_GROUP_SEARCH,
                params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, OPEN_T_GROUP_SEARCH);
            }
        });
    }
    private final static String OPEN_T_GROUP_POST_SEARCH="/openTGroupPostSearch";
    private final static String KEY_GROUPID="groupId";
    public void openTGroupPostSearch(Activity mContxt,String groupId){
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTIVITY, mContxt);
        // groupId is the only extra key; a null groupId goes into the HashMap as is.
        params.put(KEY_GROUPID, groupId);

        AndroidRouter.open(scheme, host, OPEN_T_GROUP_POST_SEARCH,
                params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, OPEN_T_GROUP_POST_SEARCH);
            }
        });
    }

    private final static String path_openPostSearchActivity = "/openPostSearchActivity";
    public void openPostSearchActivity(Activity mContext,String bbsFeedId,int requestCode){
        // Same null guard as skipToSerachActivity: with no activity, nothing is routed.
        if (mContext != null) {
            Map<String, Object> params = new HashMap<>();
            params.put(KEY_ACTIVITY, mContext);
            params.put("bbsFeedId", bbsFeedId);
            params.put("requestCode", requestCode);

            AndroidRouter.open(scheme, host, path_openPostSearchActivity,
                    params).call();
        }
    }
}
