/*
 * Sends forum requests to other modules. openFrame and openReportActivity pack their arguments
 * into a string-keyed map and hand it to AndroidRouter under the toon scheme, the frameProvider
 * host and a fixed path. openForumSettingImageActivity skips the router: it fills a
 * SettingImageBean and starts ForumSettingImageActivity with an Intent, so the result returns to
 * the caller's onActivityResult under the given requestCode.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.bean.SettingImageBean;
import com.syvero.forum.view.ForumSettingImageActivity;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * Frame 模块Router
 */
public class FrameModuleRouter extends BaseForumModuleRouter {

    public final static String scheme = "toon";
    private final static String host_frame = "frameProvider";
    private final static String path_frame_openFrame = "/openFrame";

    public void openFrame(Activity activity, String ownFeedId, String feedId, String from) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The caller's own feed goes in as visitFeedId and the feed being opened as beVisitFeedId,
        // so swapping the two arguments swaps the roles.
        params.put("visitFeedId", ownFeedId);
        params.put("beVisitFeedId", feedId);
        params.put("backTitle", from);
        AndroidRouter.open(scheme, host_frame, path_frame_openFrame, params).call();
    }

    private final static String path_frame_openReportActivity = "/openReportActivity";
    public void openReportActivity(Activity activity, String toFeedId, String reportFeedId,String type,Object reportObject){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // toFeedId is sent under the key myFeedId, not toFeedId.
        params.put("myFeedId", toFeedId);
        params.put("reportFeedId", reportFeedId);
        params.put("type", type);
        params.put("reportObject", reportObject);
        AndroidRouter.open(scheme, host_frame, path_frame_openReportActivity, params).call();
    }


    /**
     * 跳转论坛设置里面设置icon和banner界面
     * @param feedId 用户自己的feedId
     */
    public void openForumSettingImageActivity(Activity currentActivity, String forumId, String feedId, int type, String iconUrl,int requestCode){
        SettingImageBean settingImageBean = new SettingImageBean();
        // forumId becomes the bean's feedId and the caller's feedId becomes its cardFeedId;
        // setUpdate(true) is set on every call.
        settingImageBean.setFeedId(forumId);
        settingImageBean.setCardFeedId(feedId);
        settingImageBean.setType(type);
        settingImageBean.setUpdate(true);
        settingImageBean.setUrl(iconUrl);
        Intent intent = new Intent(currentActivity,ForumSettingImageActivity.class);
        intent.putExtra("settingImage",settingImageBean);
        // The result comes back to currentActivity's onActivityResult, matched by requestCode.
        currentActivity.startActivityForResult(intent,requestCode);
    }
}
