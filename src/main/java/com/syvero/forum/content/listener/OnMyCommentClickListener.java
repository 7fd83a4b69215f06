/*
 * Receives taps on a comment entry, its forum name, a personal frame or a topic, each with the ids
 * needed to open the target.
 */
package com.syvero.forum.content.listener;

/**
 * 我的评论模块 点击事件监听
 */
public interface OnMyCommentClickListener {

    void onForumNameClick(String forumId, String feedId);

    void onCommentItemClick(String forumId, String commentId, String feedId, int status);

    void onPersonalFrameClick(String typeCard, String faesid);

    void onTopicClick(String feedId, String status, String forumId, String faesid);
}
