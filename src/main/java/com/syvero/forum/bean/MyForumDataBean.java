/*
 * Read-only pair of comment and content counts as ints; each reads 0 unless it is assigned outside
 * this class.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class MyForumDataBean implements Serializable {
    private int commentCount;
    private int contentCount;

    public int getCommentCount() {
        return commentCount;
    }

    public int getContentCount() {
        return contentCount;
    }
}
