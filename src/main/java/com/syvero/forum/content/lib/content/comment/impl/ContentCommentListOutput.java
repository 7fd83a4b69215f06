/*
 * Holds one page of comments plus the server's total comment count, which AContentCommentPresenter
 * reads when a list request succeeds.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import com.syvero.forum.content.lib.content.comment.IContentCommentListOutput;
import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 评论列表输出实体
 */
public class ContentCommentListOutput implements IContentCommentListOutput {
    /**
     * Starts as an empty list, but setCommentList can replace it with null, which the presenter
     * checks before appending.
     */
    protected List<ContentCommentBean> commentList = new ArrayList<>(1);
    private Integer status;
    private Integer commentCount;

    public ContentCommentListOutput() {
    }

    @Override
    public List<ContentCommentBean> getCommentList() {
        return commentList;
    }

    @Override
    public Integer getStatus() {
        return null;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCommentList(List<ContentCommentBean> commentList) {
        this.commentList = commentList;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    /**
     * Null is allowed here, and the presenter treats a null total as 0.
     */
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}
