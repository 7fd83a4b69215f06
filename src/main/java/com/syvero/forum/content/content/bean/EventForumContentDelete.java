/*
 * Plain holder pairing a content id with a forum id, both strings; it only carries these two
 * values.
 */
package com.syvero.forum.content.content.bean;

public class EventForumContentDelete {
    private String contentId;
    private String forumId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }
}
