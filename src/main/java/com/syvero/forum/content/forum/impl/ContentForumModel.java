/*
 * Looks up the current user's permission in a forum by calling a router provider and converting
 * its untyped result into a MyForumBean through a JSON round trip. The result is wrapped in a
 * PermissionBean and returned in an Observable that emits once. The lookup runs synchronously when
 * getRelationWithForum is called, not when the Observable is subscribed. getFeedById forwards to
 * the feed module router.
 */
package com.syvero.forum.content.forum.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.content.bean.PermissionBean;
import com.syvero.forum.content.forum.IContentForumModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class ContentForumModel implements IContentForumModel {
    private static final String VALUE_SCHEMA = "toon";
    private static final String VALUE_PROVIDER_FORUM = "forumProvider";
    private static final String VALUE_PROVIDER_PATH = "/getGroupMaxAspect";
    private static final String KEY_FORUM_ID = "groupFeedId";
    private ForumFeedModuleRouter feedRouter;

    public ContentForumModel() {
        feedRouter = new ForumFeedModuleRouter();
    }

    @Override
    public Observable<PermissionBean> getRelationWithForum(@NonNull String groupFeedId) {
        Observable<PermissionBean> observable;
        // An empty id yields an Observable that emits a single null instead of a bean.
        if (TextUtils.isEmpty(groupFeedId)) {
            observable = Observable.just(null);
        } else {
            final HashMap<String, Object> params = new HashMap<>(4);
            params.put(KEY_FORUM_ID, groupFeedId);
            // Errors passed to the Reject callback are only printed; whatever getValue returns is
            // then converted as is.
            Object tempMap = AndroidRouter.open(VALUE_SCHEMA, VALUE_PROVIDER_FORUM, VALUE_PROVIDER_PATH, params).getValue(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                }
            });
            String tempString = JsonConversionUtil.toJson(tempMap);
            MyForumBean myForumBean = JsonConversionUtil.fromJson(tempString, MyForumBean.class);
            PermissionBean bean = new PermissionBean();
            // The default "4" stays when no forum bean is parsed or its permission type is not 1,
            // 2 or 3. For example, a type of 2 maps to "2", and any other value maps to "4".
            bean.setPermission("4");
            if (myForumBean != null) {
                bean.setFeedId(myForumBean.getCardFeedId());
                bean.setFeed(myForumBean);

                switch (String.valueOf(myForumBean.getPermissionType())) {
                    case "1":
                        bean.setPermission("1");
                        break;
                    case "2":
                        bean.setPermission("2");
                        break;
                    case "3":
                        bean.setPermission("3");
                        break;
                    default:
                        bean.setPermission("4");
                        break;
                }

            }

            observable = Observable.just(bean);
        }
        return observable;
    }

    public TNPFeed getFeedById(String feedId) {
        // Empty ids return null without calling the router.
        if (TextUtils.isEmpty(feedId))
            return null;
        return feedRouter.getFeedById(feedId);
    }

}
