/*
 * Callbacks through which the forum presenter reports relation results, lookup errors and join or
 * exit events.
 */
package com.syvero.forum.content.forum;

import com.syvero.forum.content.bean.PermissionBean;

/**
 * 详情内加入当前论坛
 */
public interface IContentForumResultInterface {

    void getRelationWithForumSuccess(PermissionBean permission);

    void getRelationWithForumError(Exception e);

    void receiveForumJoinAndExit(String visitFeedId, String beVisitFeedId);
}
