/*
 * Carries a single feedId, settable but not readable through any getter.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPRemoveGroupInput implements Serializable {
    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
