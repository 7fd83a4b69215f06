/*
 * Write-only holder for one feed ID; ShareEntryptBean's list holds elements of this type.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ShareEntryGroupBean implements Serializable {
    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
