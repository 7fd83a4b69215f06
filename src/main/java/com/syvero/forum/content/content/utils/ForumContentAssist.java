/*
 * Builds a map of named arguments and calls the forum content provider through AndroidRouter, so
 * callers open those screens by path rather than by class.
 */
package com.syvero.forum.content.content.utils;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * Opens the forum content screens through the forum content provider: the topics of one topic
 * type, and the editor that posts a topic.
 */
public class ForumContentAssist {
    private static final String SCHEME = "toon";
    private static final String HOST = "forumContentProvider";

    public static void openGroupTopicTypeActivity(Activity activity, int sourceChannel, String feedId, String groupFeedId,
                                                  String groupIdentity, String groupTypeName, String groupTypeId) {
        // Keys mirror the parameter names of the provider method on that path.
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("sourceChannel", sourceChannel);
        map.put("feedId", feedId);
        map.put("groupFeedId", groupFeedId);
        map.put("groupIdentity", groupIdentity);
        map.put("groupTypeName", groupTypeName);
        map.put("groupTypeId", groupTypeId);
        AndroidRouter.open(SCHEME, HOST, "/openGroupTopicTypeActivity", map).call();
    }

    /**
     * An instance method, unlike the one above, so callers need an object.
     */
    public void openForumRichEditActivity(Activity activity, String feedId, String groupFeedId, String classifyId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", feedId);
        map.put("groupFeedId", groupFeedId);
        // The key is "mClassifyId" because the provider's parameter carries that name.
        map.put("mClassifyId", classifyId);
        AndroidRouter.open(SCHEME, HOST, "/openForumRichEditActivity", map).call();
    }
}
