/*
 * Write-only pair of strings holding forumIds and a user ID.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class MyForumResponse implements Serializable {
    /**
     * forumIds is a single String, not a list, so any several IDs must be encoded into one string
     * by the caller.
     */
    private String forumIds;
    private String userId;

    public void setForumIds(String forumIds) {
        this.forumIds = forumIds;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
