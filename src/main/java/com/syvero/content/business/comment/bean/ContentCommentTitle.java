/*
 * A comment-list row that shows the heading and count.
 */
package com.syvero.content.business.comment.bean;

import com.syvero.content.business.comment.IContentCommentItem;

/**
 * The heading row of a comment list, with the number of comments.
 */
public class ContentCommentTitle implements IContentCommentItem {

    /**
     * Final, so the count is fixed when the row is built; a new count needs a new row object.
     */
    private final int number;

    public ContentCommentTitle(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * TYPE_TITLE comes from IContentCommentItem and tells the list how to show this row.
     */
    @Override
    public int getItemType() {
        return TYPE_TITLE;
    }
}
