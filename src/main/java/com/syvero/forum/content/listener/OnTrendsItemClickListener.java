/*
 * Actions a trends feed item reports to its host: navigation to a forum, a personal frame, a rich
 * detail page, an HTML or link body, a content-type screen or a video, plus the like/cancel and
 * share operations. Each method receives the ids it needs. Like and share also receive the item
 * bean, and clickToVideo receives the tapped View.
 */
package com.syvero.forum.content.listener;

import android.view.View;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.forum.content.bean.TrendsHomePageListItem;

/**
 * 动态模块的监听事件
 */
public interface OnTrendsItemClickListener {
    void toForumInfo(String fromId, String forumName);

    void toPersonalFrame(String feedId);

    void doLikeAndCancel(String feedId, TrendsHomePageListItem bean, String fromFeedId, String toFeedId, int flag, int position);

    void share(TrendsHomePageListItem bean, String feedId, String content, String cover, String fromFeedId, String url);

    void toRichDetail(String feedId, String forumId, String creatorFeedId, String title);

    void openHtml(String feedId, String fromFeedId, String toFeedId, String text);

    void openLinkBody(String deliverFeedId, String description, TNPFeed feed, String displayStatus);

    void toForumContentTypeActivity(int type, String forumId, String forumOwnerFeedId, String feedId, String creatorFeedId);

    void clickToVideo(String feedId, String img, View view);
}
