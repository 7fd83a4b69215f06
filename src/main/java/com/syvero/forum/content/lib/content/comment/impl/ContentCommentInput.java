/*
 * Request data for a comment action: the comment id and feed id are fixed by the constructor,
 * while contentId starts null and can be set afterwards through setContentId.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import com.syvero.forum.content.lib.content.comment.IContentCommentInput;
import java.io.Serializable;

public class ContentCommentInput implements Serializable, IContentCommentInput {
    private String commentId;
    private String feedId;
    private String contentId;

    public String getCommentId() {
        return commentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public ContentCommentInput(String commentId, String feedId) {
        this.commentId = commentId;
        this.feedId = feedId;
    }
}
