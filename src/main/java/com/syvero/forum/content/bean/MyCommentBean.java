/*
 * Describes one comment along with its author feed, forum and content. All nineteen fields have
 * getters, but only feedAvatar, feedName, feedSubtitle, forumName, level and collapsed have
 * setters, so the rest come from reflection or deserialization.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class MyCommentBean implements Serializable {
    private String feedId;
    private String groupFeedId;
    private String feedAvatar;
    private String feedName;
    /**
     * createTime is a boxed Long and may be null, so unboxing it for arithmetic or comparison
     * throws NullPointerException when it is absent.
     */
    private Long createTime;
    private String feedSubtitle;
    private String forumName;
    private String toFeedId;
    private String commentContent;
    /**
     * collapsed starts false and, unlike the other settable fields here, takes a boolean rather
     * than a string.
     */
    private boolean collapsed;
    private String commentImageUrl;
    /**
     * commentImageWidth and commentImageHeight are ints that read 0 when absent. An aspect ratio
     * such as width / height must therefore guard against a zero height, since integer division by
     * zero throws ArithmeticException.
     */
    private int commentImageWidth;
    private int commentImageHeight;
    private String imageUrl;
    /**
     * level is a String, the same type that CardLevelBean.getLevel returns, so it can be assigned
     * straight from that bean.
     */
    private String level;
    private String title;
    private String text;
    private String contentId;
    private String commentId;

    public String getFeedId() {
        return feedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public String getFeedAvatar() {
        return feedAvatar;
    }

    public void setFeedAvatar(String feedAvatar) {
        this.feedAvatar = feedAvatar;
    }

    public String getFeedName() {
        return feedName;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getFeedSubtitle() {
        return feedSubtitle;
    }

    public void setFeedSubtitle(String feedSubtitle) {
        this.feedSubtitle = feedSubtitle;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public String getCommentImageUrl() {
        return commentImageUrl;
    }

    public int getCommentImageWidth() {
        return commentImageWidth;
    }

    public int getCommentImageHeight() {
        return commentImageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCommentId() {
        return commentId;
    }
}
