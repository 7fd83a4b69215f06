/*
 * Presenter operations for joining a forum from a detail page: relation lookup, joining, event
 * listening and teardown.
 */
package com.syvero.forum.content.forum;

/**
 * 详情内加入当前论坛
 */
public interface IContentForumPresenter {

    public static final String REFRESH_GROUP_FRAME_DATE = "refresh_group_frame_date";

    void getRelationWithForum(String feedId);

    void openJoinGroup(String feedId, String groupFeedId);

    void onDestroyPresenter();

    void receiveForumJoinAndExit();
}
