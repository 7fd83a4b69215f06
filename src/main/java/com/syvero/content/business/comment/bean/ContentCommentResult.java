/*
 * Mutable holder for one comment's like status, like count and comment count, filled by setters
 * and read through IContentCommentResult. The boxed Boolean and Integer fields stay null until
 * they are set, so a caller that unboxes them must handle the unset case.
 */
package com.syvero.content.business.comment.bean;

import com.syvero.content.business.comment.IContentCommentResult;

/**
 * 评论结果信息
 */
public class ContentCommentResult implements IContentCommentResult {
    private String commentId;
    /** 赞信息 */
    private Boolean likeStatus;
    /** 总的赞个数 */
    private Integer likeCount;
    /** 评论个数 */
    private Integer commentCount;
    @Override
    public String getCommentId() {
        return commentId;
    }

    @Override
    public Boolean getLikeStatus() {
        return likeStatus;
    }

    @Override
    public Integer getLikeCount() {
        return likeCount;
    }

    @Override
    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setLikeStatus(Boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}
