/*
 * Serializable praise request of one content id, a list of feed ids despite the singular field
 * name, and a group feed id, all write-only.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;
import java.util.List;

public class PraiseInput implements Serializable {
    private String contentId;
    private List<String> feedId;
    private String groupFeedId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setFeedId(List<String> feedId) {
        this.feedId = feedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }
}
