package com.syvero.content.business.comment.impl;

import com.syvero.content.business.comment.IContentCommentListInput;

/**
 * 请求评论列表 接口入参模型的默认 实现类
 */
public class DefaultContentCommentListInput implements IContentCommentListInput {

    /**
     * previousId is the commentId of the last loaded comment, used as the paging cursor; line is
     * kept with it.
     */
    private String previousId;
    private int line;

    public DefaultContentCommentListInput() {
    }

    public DefaultContentCommentListInput(int line) {
        this.line = line;
    }

    public DefaultContentCommentListInput(String previousId, int line) {

        this.previousId = previousId;
        this.line = line;
    }

    public String getPreviousId() {
        return previousId;
    }

    public int getLine() {
        return line;
    }

    public void setPreviousId(String previousId) {
        this.previousId = previousId;
    }

    public void setLine(int line) {
        this.line = line;
    }
}
