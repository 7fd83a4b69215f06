/*
 * Write-only pair of a group feed ID and a feed ID, both strings, with no validation.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class SignInInput implements Serializable {
    private String groupFeedId;
    private String feedId;

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
