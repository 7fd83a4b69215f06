/*
 * Holds one page of the comment list response, which TopLineCommentModel parses from JSON and
 * reads through IContentCommentListOutput. The model reads the allow-comment status, counter,
 * comment list and hasMore flag. It does not read the comment count, like count or author comments
 * carried here.
 */
package com.syvero.content.topline.comment.impl;

import com.syvero.content.business.comment.IContentComment;
import com.syvero.content.business.comment.IContentCommentListOutput;
import com.syvero.content.topline.comment.bean.TopLineComment;

import java.util.List;

/**
 * 需要继承IContentCommentListOutput，该类是对list数据的封装
 */
public class TopLineCommentListOutput implements IContentCommentListOutput {

    /**
     * Boxed, so a missing field stays null; TopLineCommentModel then decides from whether the page
     * had any items.
     */
    private Long hasMore;//取值0 或者1， 0没有更多，1有更多
    /**
     * Copied into the model's counter on every successful page load.
     */
    private int counter;
    private List<TopLineComment> commentList;
    private int commentCount;

    private int likeCount;
    private List<TopLineComment> authorComment;
    private String allowCommentStatus;
    /**
     * If allowCommentStatus equals this value, the list request fails with an RxError carrying
     * NOT_ALLOW_COMMENT_MSG instead of returning items.
     */
    public static final String NOT_ALLOW_COMMENT = "0";//是不能发表评论

    public static final String NOT_ALLOW_COMMENT_MSG = "NOT_ALLOW_COMMENT";

    @Override
    public Long hasMore() {
        return hasMore;
    }

    @Override
    public int getCounter() {
        return counter;
    }

    /**
     * Returns the list instance set by the setter or the parser; the model appends its elements
     * directly.
     */
    @Override
    public List<? extends IContentComment> getCommentList() {
        return commentList;
    }

    public void setHasMore(Long hasMore) {
        this.hasMore = hasMore;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setCommentList(List<TopLineComment> commentList) {
        this.commentList = commentList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<TopLineComment> getAuthorComment() {
        return authorComment;
    }

    public void setAuthorComment(List<TopLineComment> authorComment) {
        this.authorComment = authorComment;
    }

    public String getAllowCommentStatus() {
        return allowCommentStatus;
    }

    public void setAllowCommentStatus(String allowCommentStatus) {
        this.allowCommentStatus = allowCommentStatus;
    }
}
