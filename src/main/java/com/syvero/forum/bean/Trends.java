/*
 * Holds one feed item with its counters and metadata. It is either filled all at once through the
 * 26-argument constructor or left empty by the no-argument one. Afterwards only the like and
 * comment state (likeStatus, likeCount, commentCount, lastUpdateTime) can change through setters,
 * and every other field is read-only. Those four fields have the same names and types as in
 * GetLikeCommentNumOutPut, so that output's values can be assigned across without conversion.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class Trends implements Serializable {
    private String contentTitle;
    private String reserved2;
    private String reserved1;
    private String readReceiptStatus;
    private String readReceiptCount;
    private String permissionType;
    private String location;
    private String authorId;
    private String appId;
    /**
     * shareCount, likeCount and commentCount are boxed Integers and may be null, so unboxing one,
     * for example in likeCount + 1, throws NullPointerException when it is unset.
     */
    private Integer shareCount;
    private String linkUrl;
    private String rssStatus;
    private String rssContent;
    private String commentContent;
    private String lastUpdateTime;
    /**
     * likeStatus is a primitive int, so it reads 0 when never set, unlike the nullable counters
     * around it.
     */
    private int likeStatus;
    private Integer likeCount;
    private Integer commentCount;
    /**
     * createTime is a Long while lastUpdateTime is a String, so the two times need different
     * handling when compared or displayed.
     */
    private Long createTime;
    private String srcType;
    private Integer showType;
    private String to;
    private String from;
    private String rssId;
    private String channelId;
    private String trendsId;

    public String getContentTitle() {
        return contentTitle;
    }

    public String getReserved2() {
        return reserved2;
    }

    public String getReserved1() {
        return reserved1;
    }

    public String getReadReceiptStatus() {
        return readReceiptStatus;
    }

    public String getReadReceiptCount() {
        return readReceiptCount;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public String getLocation() {
        return location;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAppId() {
        return appId;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getRssStatus() {
        return rssStatus;
    }

    public String getRssContent() {
        return rssContent;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getSrcType() {
        return srcType;
    }

    public Integer getShowType() {
        return showType;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public String getRssId() {
        return rssId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    /**
     * Leaves every reference field null and likeStatus at 0.
     */
    public Trends() {
    }

    /**
     * Parameters run in the reverse of the field declaration order, from trendsId to contentTitle.
     * Since most of them are String, swapping two adjacent arguments still compiles and silently
     * stores the values in the wrong fields, so callers must follow this signature exactly.
     */
    public Trends(String trendsId, String channelId, String rssId, String from, String to, Integer showType, String srcType, Long createTime, Integer commentCount, Integer likeCount, int likeStatus, String lastUpdateTime, String commentContent, String rssContent, String rssStatus, String linkUrl, Integer shareCount, String appId, String authorId, String location, String permissionType, String readReceiptCount, String readReceiptStatus, String reserved1, String reserved2, String contentTitle) {
        this.trendsId = trendsId;
        this.channelId = channelId;
        this.rssId = rssId;
        this.from = from;
        this.to = to;
        this.showType = showType;
        this.srcType = srcType;
        this.createTime = createTime;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.likeStatus = likeStatus;
        this.lastUpdateTime = lastUpdateTime;
        this.commentContent = commentContent;
        this.rssContent = rssContent;
        this.rssStatus = rssStatus;
        this.linkUrl = linkUrl;
        this.shareCount = shareCount;
        this.appId = appId;
        this.authorId = authorId;
        this.location = location;
        this.permissionType = permissionType;
        this.readReceiptCount = readReceiptCount;
        this.readReceiptStatus = readReceiptStatus;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.contentTitle = contentTitle;
    }
}
