/*
 * Carries the parameters of one comment-list request as strings: the feed rssId, the contentId,
 * the page size and the startId and endId paging cursors. AContentCommentPresenter fills every
 * field through the five-argument constructor on each requestCommentList call. The getters
 * implement IContentCommentListInput, and there are setters for every field except contentId.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import com.syvero.forum.content.lib.content.comment.IContentCommentListInput;

/**
 评论列表输入实体
 */
public class ContentCommentListInput implements IContentCommentListInput {

    //feed RSS_ID
    private String rssId;
    //动态ID
    private String contentId;
    //当前展示列表项目数
    private String line;
    //记录当前完全展示的ContentCommentBean的commentId
    private String startId;
    //记录当前完全展示的ContentCommentBean的下一条commentId
    private String endId;

    /**
     * Leaves every field null; contentId cannot be set afterwards, since it has no setter.
     */
    public ContentCommentListInput() {
    }

    /**
     * 获取评论列表信息
     *
     * @param line
     * @param startId
     * @param endId
     */
    public ContentCommentListInput(String rssId, String line, String startId, String endId) {
        // Delegates with a null contentId.
        this(rssId, null, line, startId, endId);
    }

    /**
     * 获取评论列表信息
     *
     * @param rssId
     * @param line
     * @param startId
     * @param endId
     */
    public ContentCommentListInput(String rssId, String contentId, String line, String startId, String endId) {
        this.rssId = rssId;
        this.contentId = contentId;
        this.line = line;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    public String getEndId() {
        return endId;
    }

    @Override
    public String getLine() {
        return line;
    }

    @Override
    public String getRssId() {
        return rssId;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getStartId() {
        return startId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }
}
