/*
 * Holds the parsed reply of the forum detail fetch, adding forum fields such as pin and essential
 * flags, identity, share-feed data and a recommend list to the base detail output. The model fills
 * it by JSON parsing, and callers read it through the getters. Only isTopStatus() derives a value:
 * it turns the nullable isTop code into a boolean.
 */
package com.syvero.forum.content.detail;

import com.syvero.forum.content.detail.bean.ForumContentDetailRecommendBean;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;

import java.util.List;

public class ForumContentDetailOutput extends ContentDetailOutput {

    /** 类型 - 推荐标签 */
    public static final int TYPE_FORUM_RECOMMEND_TAB = 999;
    /** 类型 - 分享卡片 */
    public static final int TYPE_FORUM_SHARE_CARD = 998;
    /** 类型 - 推荐 */
    public static final int TYPE_FORUM_RECOMMEND = 1000;
    /** 类型 - 分享链接 */
    public static final int TYPE_FORUM_SHARE_LINK = 1001;

    /** 置顶状态 - 否 */
    public static final int VALUE_TOP_STATUS_NO = 0;
    /** 置顶状态 - 是 */
    public static final int VALUE_TOP_STATUS_YES = 1;

    private String collectId;

    private String commentContent;

    /**
     * 是否是精华
     */
    private Integer essential;

    /**
     * These feed fields sit apart from the shareFeed fields below, and both sets are filled
     * independently from the reply.
     */
    private String feedAvatar;

    private String feedLevel;

    private String feedSubtitle;

    private String feedTitle;

    /**
     * 群名称
     */
    private String groupTitle;

    private String icon;

    /**
     * 我的身份
     */
    private Integer identity;

    /**
     * 新版，我的身份
     */
    private Integer identityNew;

    /**
     * 0：否，1：是
     */
    private Integer isTop;

    /**
     * 置顶状态，是否置顶
     */
    private boolean isTopStatus;

    /**
     * 跳转链接
     */
    private String linkUrl;

    /**
     * 推荐阅读列表
     */
    private List<ForumContentDetailRecommendBean> recommend;

    private String shareFeedAvatar;

    private String shareFeedId;

    private String shareFeedSubtitle;

    private String shareFeedTitle;

    private String subtitle;

    private String title;

    /**
     * A nullable Integer, so compare it with the TYPE constants by value rather than with == on
     * boxed values.
     */
    private Integer type;

    /**
     * A boxed Long, so it can be null when the reply has no user.
     */
    private Long userId;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public Integer getEssential() {
        return essential;
    }

    public void setEssential(Integer essential) {
        this.essential = essential;
    }

    public String getFeedAvatar() {
        return feedAvatar;
    }

    public void setFeedAvatar(String feedAvatar) {
        this.feedAvatar = feedAvatar;
    }

    public String getFeedLevel() {
        return feedLevel;
    }

    public void setFeedLevel(String feedLevel) {
        this.feedLevel = feedLevel;
    }

    public String getFeedSubtitle() {
        return feedSubtitle;
    }

    public void setFeedSubtitle(String feedSubtitle) {
        this.feedSubtitle = feedSubtitle;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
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

    public Integer getIdentity() {
        return identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    public Integer getIdentityNew() {
        return identityNew;
    }

    public void setIdentityNew(Integer identityNew) {
        this.identityNew = identityNew;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    /**
     * Null gives false, and otherwise only the code 1 gives true. For example, isTop 1 gives true,
     * while 0 or 2 gives false. The Integer is unboxed for == against the int constant, so values
     * are compared and not references.
     */
    public boolean isTopStatus() {
        return getIsTop() != null ? (getIsTop() == ForumContentDetailOutput.VALUE_TOP_STATUS_YES) : false;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Returns the list as it was parsed, with no copy, so changes made by callers touch this
     * output's list.
     */
    public List<ForumContentDetailRecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<ForumContentDetailRecommendBean> recommend) {
        this.recommend = recommend;
    }

    public String getShareFeedAvatar() {
        return shareFeedAvatar;
    }

    public void setShareFeedAvatar(String shareFeedAvatar) {
        this.shareFeedAvatar = shareFeedAvatar;
    }

    public String getShareFeedId() {
        return shareFeedId;
    }

    public void setShareFeedId(String shareFeedId) {
        this.shareFeedId = shareFeedId;
    }

    public String getShareFeedSubtitle() {
        return shareFeedSubtitle;
    }

    public void setShareFeedSubtitle(String shareFeedSubtitle) {
        this.shareFeedSubtitle = shareFeedSubtitle;
    }

    public String getShareFeedTitle() {
        return shareFeedTitle;
    }

    public void setShareFeedTitle(String shareFeedTitle) {
        this.shareFeedTitle = shareFeedTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * A caller that unboxes this to long must first check for null.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
