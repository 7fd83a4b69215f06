/*
 * Adds like and reply counters and the id being answered to ContentComment's fields, with plain
 * getters and setters that check nothing.
 */
package com.syvero.content.topline.comment.bean;

import com.syvero.content.business.comment.bean.ContentComment;

/**
 * A comment on a headline, or a reply to one, with its likes and the number of its replies.
 */
public class TopLineComment extends ContentComment {

    private long likeCount;
    /**
     * In isLike, any value other than 1, including the default 0, reads as not liked.
     */
    private int likeStatus;
    private int commentCount;
    /**
     * Id of the comment this one answers; null until set.
     */
    private String toCommentId;

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    /** likeStatus 1: the signed-in user likes it. */
    public boolean isLike() {
        return likeStatus == 1;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getToCommentId() {
        return toCommentId;
    }

    public void setToCommentId(String toCommentId) {
        this.toCommentId = toCommentId;
    }
}
