/*
 * Write-only serializable holder combining a feed ID, a forum ID, a group feed ID and an ArrayList
 * of ShareEntryGroupBean.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareEntryptBean implements Serializable {
    private String feedId;
    /**
     * The field is declared as ArrayList rather than List, so callers must pass that concrete
     * type; the reference is stored as given.
     */
    private ArrayList<ShareEntryGroupBean> list;
    private String forumId;
    private String groupFeedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setList(ArrayList<ShareEntryGroupBean> list) {
        this.list = list;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }
}
