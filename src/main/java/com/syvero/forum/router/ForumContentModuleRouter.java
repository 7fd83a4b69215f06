/*
 * Opens forum content screens by routing to the forumContentProvider host: topic-type management,
 * the rich editor, the comment and topic lists, the refined list, and the content detail pages.
 * Each open method puts the calling Activity and its arguments in a HashMap under fixed keys and
 * runs the route with call, returning nothing. A Reject passes the scheme, host and path to
 * printLog. getGroupTopicListView is the exception: it calls ForumContentProvider directly instead
 * of going through the router.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.forum.content.content.provider.ForumContentProvider;
import com.syvero.forum.protocols.forumcontent.AbstractGroupTopicListView;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ForumContentModuleRouter extends BaseForumModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "forumContentProvider";

    /**
     * Each path joins the scheme and host to select one provider entry. A change to one path
     * string affects only the route that uses it.
     */
    private static final String path_openTopicTypeManageActivity = "/openTopicTypeManageActivity";
    private static final String path_getGroupTopicListView = "/getGroupTopicListView";
    private static final String path_openForumRichEditActivity = "/openForumRichEditActivity";
    private static final String path_openMyCommentActivity = "/openMyCommentActivity";
    private static final String path_openMyTopicActivity = "/openMyTopicActivity";
    private static final String path_openRefineListActivity = "/openRefineListActivity";

    private static final String path_openForumContentDetailActivity = "/openForumContentDetailActivity";
    /**
     * The decode variant takes a scanned code and its card type instead of content and forum ids.
     * The two are separate paths on the same host.
     */
    private static final String path_openDecodeForumContentDetailActivity = "/openDecodeForumContentDetailActivity";

    /**
     * 话题分类管理Activity
     * @param feedId  用户id
     * @param groupFeedId  群组Id
     * @param groupName   群组名称
     */
    public void openTopicTypeManageActivity(Activity activity,
                                           String feedId, String groupFeedId,
                                           String groupName){
        // The caller's Activity is passed as a map value like any other argument. Each key string
        // must match the name the provider reads.
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity",activity);
        map.put("feedId",feedId);
        map.put("groupFeedId",groupFeedId);
        map.put("groupName",groupName);
        // call is used instead of getValue because nothing is returned, so a routing failure only
        // reaches the Reject callback.
        AndroidRouter.open(scheme,host,path_openTopicTypeManageActivity,map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_openTopicTypeManageActivity);
                    }
                });
    }

    /**
     * 获取群话题列表
     */
    public AbstractGroupTopicListView getGroupTopicListView(Activity activity){
        // Returns the view from ForumContentProvider directly, without AndroidRouter. This method
        // therefore depends on that provider class at compile time and has no Reject fallback.
        return ForumContentProvider.getGroupTopicListView(activity);
    }

    /**
     * 新增话题
     * @param feedId 用户Id
     * @param groupFeedId  群组Id
     * @param mClassifyId  分类Id
     */
    public void openForumRichEditActivity(Activity activity,
                                          String feedId, String groupFeedId,
                                          String mClassifyId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity",activity);
        map.put("feedId",feedId);
        map.put("groupFeedId",groupFeedId);
        map.put("mClassifyId",mClassifyId);
        AndroidRouter.open(scheme, host, path_openForumRichEditActivity, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_openForumRichEditActivity);
                    }
                });
    }

    /**
     * 我的讨论列表
     */
    public void openMyCommentActivity(Activity activity,
                                      int requestCode){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity",activity);
        // The int requestCode is autoboxed into an Integer to fit the Object-valued map.
        map.put("requestCode",requestCode);
        AndroidRouter.open(scheme, host, path_openMyCommentActivity, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_openMyCommentActivity);
                    }
                });
    }

    /**
     * 我的话题列表
     */
    public void openMyTopicActivity(Activity activity,
                                    int requestCode){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity",activity);
        // Same two-entry shape as openMyCommentActivity; only the path differs.
        map.put("requestCode",requestCode);
        AndroidRouter.open(scheme, host, path_openMyTopicActivity, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_openMyTopicActivity);
                    }
                });
    }

    /**
     * 精选列表Activity
     * @param feedId  用户Id
     * @param forumId  群FeedId
     */
    public void openRefineListActivity(Activity activity,
                                       String feedId, String forumId,
                                       int resultCode){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity",activity);
        map.put("feedId",feedId);
        // The forumId argument is sent under the key groupFeedId and resultCode under requestCode,
        // the same key names other opens in this class use.
        map.put("groupFeedId",forumId);
        map.put("requestCode",resultCode);
        AndroidRouter.open(scheme, host, path_openRefineListActivity, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_openRefineListActivity);
                    }
                });
    }

    /**
     * 讨论详情页
     * @param contentId  话题id
     * @param forumId   本群feedId
     * @param feedId   当前身份的feedId
     * @param visitType   访问权限
     */
    public void openForumContentDetailActivity(Activity activity,
                                               String contentId, String forumId,
                                               String feedId, int visitType,
                                               int requestCode){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity",activity);
        map.put("contentId",contentId);
        map.put("forumId",forumId);
        map.put("feedId",feedId);
        // visitType and requestCode are both boxed ints. The detail page sends six entries, the
        // most of any route in this class.
        map.put("visitType",visitType);
        map.put("requestCode",requestCode);
        AndroidRouter.open(scheme, host, path_openForumContentDetailActivity, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_openForumContentDetailActivity);
                    }
                });
    }


    /**
     * 讨论详情页
     * @param code   二维码链接
     * @param cardType  二维码类型
     */
    public void openDecodeForumContentDetailActivity(Activity activity,
                                               String code, int cardType,
                                               int requestCode){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity",activity);
        // code is passed as the raw link text with cardType beside it; this class does not parse
        // it.
        map.put("code",code);
        map.put("cardType",cardType);
        map.put("requestCode",requestCode);
        AndroidRouter.open(scheme, host, path_openDecodeForumContentDetailActivity, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_openDecodeForumContentDetailActivity);
                    }
                });
    }
}
