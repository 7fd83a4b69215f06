/*
 * Router entry points for the forum module. Each path builds an Intent, puts the arguments in as
 * extras and starts a forum activity from the calling activity. forumRelation first opens the
 * current user's database. A small query parser pulls forumId out of a QR parameter string.
 */
package com.syvero.forum.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.content.business.db.DBManager;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.forum.view.ForumRelationActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: router protocol provider for the forum module
 */
@RouterModule(host = "forum", scheme = "toon")
public class ContentForumProvider implements IRouter {

    @RouterPath("/forumMain")
    public void forumMain(Activity activity, String forumId, String groupNo) {
        Bundle bundle = new Bundle();
        // groupNo is used only when forumId is empty; for example forumId "" with groupNo "g7"
        // sends "g7", while forumId "f1" always wins.
        String toForumId = TextUtils.isEmpty(forumId) && !TextUtils.isEmpty(groupNo) ? groupNo : forumId;
        bundle.putString("forumId", toForumId);
        Intent intent = new Intent(activity, ForumMainChangeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @RouterPath("/qrForumMain")
    public void qrForumMain(Activity activity, String params) {
        Bundle bundle = new Bundle();
        // With empty params the activity starts with no forumId extra at all.
        if (!TextUtils.isEmpty(params)) {
            String forumId = getQueryString(params, "forumId");
            bundle.putString("forumId", forumId);
        }
        Intent intent = new Intent(activity, ForumMainChangeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @RouterPath("/forumRelation")
    public void forumRelation(Activity activity, int pageIndex) {
        // Opens the per-user database before the activity starts; with no logged-in user id it is
        // skipped.
        initDB(activity);
        Intent intent = new Intent(activity, ForumRelationActivity.class);
        intent.putExtra("pageIndex", pageIndex);
        activity.startActivity(intent);
    }

    public void initDB(Activity activity) {
        String userId = LoginUtils.getInstance().getId();
        if (!TextUtils.isEmpty(userId)) {
            DBManager.getInstance().initDB(activity, userId);
        }
    }

    private Map<String, String> toMap(String url) {
        Map<String, String> map = null;
        // Builds a map only when the string has both "&" and "="; "forumId=5" alone returns null,
        // and getQueryString then gives "" for it.
        if (url != null && url.indexOf("&") > -1 && url.indexOf("=") > -1) {
            map = new HashMap<>();
            String[] arrTemp = url.split("&");
            for (String s : arrTemp) {
                String[] qs = s.split("=");
                // a segment without a value maps to an empty string
                map.put(qs[0], qs.length > 1 ? qs[1] : "");
            }
        }
        return map;
    }

    private String getQueryString(String url, String name) {
        // For "forumId=5&x=1" this yields "5"; a name absent from a parsed map yields null rather
        // than "".
        return toMap(url) != null ? toMap(url).get(name) : "";
    }
}
