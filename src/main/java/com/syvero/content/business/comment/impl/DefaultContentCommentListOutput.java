/*
 * Holds the parsed body of a comment-list response: the hasMore code, a counter and a list of
 * ContentComment. DefaultContentCommentModel builds it from the reply JSON and reads all three
 * values.
 */
package com.syvero.content.business.comment.impl;

import com.syvero.content.business.comment.IContentCommentListOutput;
import com.syvero.content.business.comment.bean.ContentComment;

import java.util.List;

/**
 * 请求评论列表 接口出参模型的默认实现类
 */
public class DefaultContentCommentListOutput implements IContentCommentListOutput {

    /**
     * Boxed Long, so an absent value stays null; the model treats only 1 as meaning more pages
     * exist.
     */
    private Long hasMore;
    private int counter;
    private List<ContentComment> commentList;

    @Override
    public Long hasMore() {
        return hasMore;
    }

    @Override
    public int getCounter() {
        return counter;
    }

    @Override
    public List<ContentComment> getCommentList() {
        return commentList;
    }

    public void setHasMore(Long hasMore) {
        this.hasMore = hasMore;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setCommentList(List<ContentComment> commentList) {
        this.commentList = commentList;
    }
}
