/*
 * Router module under scheme "toon" and host "forumContentProvider" whose methods, each bound to a
 * path, build the Intent or config for a forum screen and start it. Some overloads share a path or
 * rename arguments before delegating, and those taking a requestCode start the screen for a
 * result. The screens read the extras by the keys written here, so keys must stay in step with
 * them.
 */
package com.syvero.forum.content.content.provider;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.content.business.oldeditor.EdtConfig;
import com.syvero.content.business.oldeditor.RichEditActivity;
import com.syvero.content.business.oldeditor.RichEditConfig;
import com.syvero.content.business.oldeditor.RichEditCountLimit;
import com.syvero.content.business.oldeditor.RichEditTitleLimit;
import com.syvero.content.business.oldeditor.RichEdtSourceConfig;
import com.syvero.content.business.oldeditor.TrendsConfig;
import com.syvero.forum.content.content.view.GroupTopicListView;
import com.syvero.forum.content.content.view.GroupTopicTypeActivity;
import com.syvero.forum.content.content.view.TopicTypeManageActivity;
import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.view.MyCommentActivity;
import com.syvero.forum.content.view.MyTopicActivity;
import com.syvero.forum.protocols.forumcontent.AbstractGroupTopicListView;

import java.util.HashMap;

/**
 * The forum content screens for other modules: topic types, my topics and comments, a forum's
 * refined topics, a topic's detail, the topic list of a forum's main page, and the editor that
 * posts a topic to a forum.
 */
@RouterModule(host = "forumContentProvider", scheme = "toon")
public class ForumContentProvider implements IRouter {
    /**
     * topicType of MyTopicActivity: 0 my topics, 2 a forum's refined topics.
     */
    private static final int TOPIC_TYPE_MINE = 0;
    private static final int TOPIC_TYPE_REFINE = 2;

    /**
     * Same path as the four-argument form; this one passes a null group name.
     */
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
        // Started without a result, unlike the sort screen the manage presenter opens.
        activity.startActivity(intent);
    }

    @RouterPath("/openGroupTopicTypeActivity")
    public void openGroupTopicTypeActivity(Activity activity, int sourceChannel, String feedId, String groupFeedId,
                                           String groupIdentity, String groupTypeName, String groupTypeId) {
        // The extras use the same key names as the parameters; the type's name and id both travel
        // as strings.
        Intent intent = new Intent(activity, GroupTopicTypeActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("groupFeedId", groupFeedId);
        intent.putExtra("groupIdentity", groupIdentity);
        intent.putExtra("groupTypeName", groupTypeName);
        intent.putExtra("groupTypeId", groupTypeId);
        activity.startActivity(intent);
    }

    /**
     * A second path with reordered arguments: classifyId becomes groupTypeId, classifyName becomes
     * groupTypeName, and groupIdentity is null.
     */
    @RouterPath("/groupTopicTypeActivity")
    public void openGroupTopicTypeActivity(Activity activity, String feedId, String groupFeedId, String classifyId,
                                           String classifyName, int sourceChannel) {
        openGroupTopicTypeActivity(activity, sourceChannel, feedId, groupFeedId, null, classifyName, classifyId);
    }

    @RouterPath("/openMyCommentActivity")
    public void openMyCommentActivity(Activity activity, int requestCode) {
        // requestCode is the caller's, so the result comes back to the calling activity.
        activity.startActivityForResult(new Intent(activity, MyCommentActivity.class), requestCode);
    }

    @RouterPath("/openMyTopicActivity")
    public void openMyTopicActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MyTopicActivity.class);
        // topicType tells MyTopicActivity which list to show; no ids are sent for the user's own
        // topics.
        intent.putExtra("topicType", TOPIC_TYPE_MINE);
        activity.startActivityForResult(intent, requestCode);
    }

    @RouterPath("/openRefineListActivity")
    public void openRefineListActivity(Activity activity, String feedId, String groupFeedId, int requestCode) {
        Intent intent = new Intent(activity, MyTopicActivity.class);
        // The refined list names its forum through the feed and group feed ids.
        intent.putExtra("topicType", TOPIC_TYPE_REFINE);
        intent.putExtra("feedId", feedId);
        intent.putExtra("groupFeedId", groupFeedId);
        activity.startActivityForResult(intent, requestCode);
    }

    @RouterPath("/getGroupTopicListView")
    public static AbstractGroupTopicListView getGroupTopicListView(Activity activity) {
        // A new view for every call, bound to the given activity; static, unlike the other routes.
        return new GroupTopicListView(activity);
    }

    @RouterPath("/openForumContentDetailActivity")
    public void openForumContentDetailActivity(Activity activity, String contentId, String forumId, String feedId, int visitType, int requestCode) {
        // All arguments pass straight through to ContentDetailAssist.
        ContentDetailAssist.openForumContentDetailActivity(activity, contentId, forumId, feedId, visitType, requestCode);
    }

    @RouterPath("/openForumRichEditActivity")
    public void openForumRichEditActivity(Activity activity, String feedId, String groupFeedId, String mClassifyId) {
        RichEditConfig config = new RichEditConfig();
        // Marks the editor as opened from a forum, with the visiting feed id.
        config.setSourceCannel(RichEdtSourceConfig.SOURCE_FORUM);
        config.setVisitFeedId(feedId);
        // a forum topic has a title (the editor adds its title line only with a title limit)
        config.setTitle(new RichEditTitleLimit().setChar_max(EdtConfig.TITLE_FORUM_NUM_LIMIT));
        // and pictures, as many as the topic list's grid shows (the editor adds its picture button only with a limit)
        config.setImage(new RichEditCountLimit(0, 9));
        // groupFeedId is always sent; classifyId only when one was given, so a null id leaves the
        // key out entirely.
        HashMap<String, String> extra = new HashMap<>();
        extra.put("groupFeedId", groupFeedId);
        if (mClassifyId != null) {
            extra.put("classifyId", mClassifyId);
        }
        config.setExtra(extra);
        Intent intent = new Intent(activity, RichEditActivity.class);
        // The whole config travels in one extra under TrendsConfig.RICH_EDIT_CONFIG.
        intent.putExtra(TrendsConfig.RICH_EDIT_CONFIG, config);
        activity.startActivity(intent);
    }

    @RouterPath("/openForumRichEditActivityByAgreement")
    public void openForumRichEditActivityByAgreement(Activity activity, String feedId, String groupFeedId, String classifyId) {
        // Same editor as the path above, with the same arguments in the same order.
        openForumRichEditActivity(activity, feedId, groupFeedId, classifyId);
    }
}
