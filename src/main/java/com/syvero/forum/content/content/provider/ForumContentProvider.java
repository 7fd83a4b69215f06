package com.syvero.forum.content.content.provider;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.forum.content.content.view.GroupTopicListView;
import com.syvero.forum.content.content.view.TopicTypeManageActivity;
import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.view.MyCommentActivity;
import com.syvero.forum.content.view.MyTopicActivity;
import com.syvero.forum.protocols.forumcontent.AbstractGroupTopicListView;

/**
 * The forum content screens for other modules: topic types, my topics and comments, a forum's
 * refined topics, a topic's detail, and the topic list of a forum's main page.
 */
@RouterModule(host = "forumContentProvider", scheme = "toon")
public class ForumContentProvider implements IRouter {
    /**
     * topicType of MyTopicActivity: 0 my topics, 2 a forum's refined topics.
     */
    private static final int TOPIC_TYPE_MINE = 0;
    private static final int TOPIC_TYPE_REFINE = 2;

    @RouterPath("/openTopicTypeManageActivity")
    public void openTopicTypeManageActivity(Activity activity, String feedId, String groupFeedId) {
        openTopicTypeManageActivity(activity, feedId, groupFeedId, null);
    }

    @RouterPath("/openTopicTypeManageActivity")
    public void openTopicTypeManageActivity(Activity activity, String feedId, String groupFeedId, String groupName) {
        Intent intent = new Intent(activity, TopicTypeManageActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("groupFeedId", groupFeedId);
        intent.putExtra("groupName", groupName);
        activity.startActivity(intent);
    }

    @RouterPath("/openMyCommentActivity")
    public void openMyCommentActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MyCommentActivity.class), requestCode);
    }

    @RouterPath("/openMyTopicActivity")
    public void openMyTopicActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MyTopicActivity.class);
        intent.putExtra("topicType", TOPIC_TYPE_MINE);
        activity.startActivityForResult(intent, requestCode);
    }

    @RouterPath("/openRefineListActivity")
    public void openRefineListActivity(Activity activity, String feedId, String groupFeedId, int requestCode) {
        Intent intent = new Intent(activity, MyTopicActivity.class);
        intent.putExtra("topicType", TOPIC_TYPE_REFINE);
        intent.putExtra("feedId", feedId);
        intent.putExtra("groupFeedId", groupFeedId);
        activity.startActivityForResult(intent, requestCode);
    }

    @RouterPath("/getGroupTopicListView")
    public static AbstractGroupTopicListView getGroupTopicListView(Activity activity) {
        return new GroupTopicListView(activity);
    }

    @RouterPath("/openForumContentDetailActivity")
    public void openForumContentDetailActivity(Activity activity, String contentId, String forumId, String feedId, int visitType, int requestCode) {
        ContentDetailAssist.openForumContentDetailActivity(activity, contentId, forumId, feedId, visitType, requestCode);
    }
}
