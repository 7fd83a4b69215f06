/*
 * Write-only serializable holder that pairs one party's feed ID and title with a friend's feed ID,
 * title and user ID, plus an int fromWhere.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPAddFriendInput implements Serializable {
    private String feedId;
    private String title;
    /**
     * fromWhere is a primitive int, so it reads 0 when left unset, and no range is checked here.
     */
    private int fromWhere;
    private String friendFeedId;
    private String friendTitle;
    private String friendUserId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }
}
