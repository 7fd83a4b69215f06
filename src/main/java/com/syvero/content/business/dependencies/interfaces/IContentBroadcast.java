/*
 * Contract for telling the rest of the app about content changes: forum classification edits,
 * likes, deleted details, publish results and comments. The three int constants name the add,
 * delete and modify operations on a forum classification.
 */
package com.syvero.content.business.dependencies.interfaces;

public interface IContentBroadcast {

    /**
     * 论坛分类操作
     */
    int FORUM_CLASSIFY_DELETE = 0;
    int FORUM_CLASSIFY_ADD = 1;
    int FORUM_CLASSIFY_MODIFY = 2;

    /**
     * 论坛分类变更
     *
     * @param forumId 论坛id
     */
    void broadcastWithForumClassify(String forumId, String classifyId, String classifyName, String feedId, int status);

    /********************************点赞**********************************************/
    void broadcastDoLike(int sourceChannel,String feedId,String contentId);

    /********************************删除动态**********************************************/
    void broadcastWithDetailDelete(String contentId,String feedId,int sourceCannel);
    /**************************************发表成功******************************************************/
    void broadcastWithPublish(String feedid,String res,int sourceCannel);

    void broadcastComment(int sourceChannel);

}
