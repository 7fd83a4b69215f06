/*
 * Write-only input for an announcement: a feed ID, a title, content, a link ID and a link title.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPGroupAnnouncementInput implements Serializable {
    private String feedId;
    private String title;
    private String content;
    /**
     * linkId and linkTitle are independent; nothing here requires one when the other is set.
     */
    private String linkId;
    private String linkTitle;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }
}
