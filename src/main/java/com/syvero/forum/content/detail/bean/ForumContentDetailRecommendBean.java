/*
 * Holds one "more recommendations" entry on a content detail page: the recommended content id, its
 * creation time, group feed id and title, icon and title, plus a left margin for its bottom
 * divider. The recommend binder reads these to fill a row and writes the fetched forum feed back
 * through setForumFeed.
 */
package com.syvero.forum.content.detail.bean;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 详情页更多推荐
 */

public class ForumContentDetailRecommendBean implements IContentDetailItemBean {

    private String contentId;
    private Long createTime;
    private String groupFeedId;
    private String groupTitle;
    /**
     * Starts null and is filled by the binder once the group info request returns; the binder then
     * uses it to skip refetching and to open the forum page.
     */
    private TNPFeed forumFeed;
    private String icon;
    private String title;
    /**
     * Applied by the binder as the bottom line's leftMargin, in pixels.
     */
    private int bottonLineMarginLeft;

    @Deprecated
    public TNPFeed getForumFeed() {
        return forumFeed;
    }

    @Deprecated
    public void setForumFeed(TNPFeed forumFeed) {
        this.forumFeed = forumFeed;
    }

    @Override
    public int getType() {
        // 1000 is the view type that separates this item from the tab (999) and share card (998)
        // items.
        return 1000;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBottonLineMarginLeft() {
        return bottonLineMarginLeft;
    }

    public void setBottonLineMarginLeft(int bottonLineMarginLeft) {
        this.bottonLineMarginLeft = bottonLineMarginLeft;
    }
}
