/*
 * A read-only announcement made of an id, a title, content and an update time.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumAnnouncementBean implements Serializable {
    /**
     * contentId and updateTime are boxed Longs, so their getters return null when no value has
     * been filled in.
     */
    private Long contentId;
    private String title;
    private Long updateTime;
    private String content;

    public Long getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getContent() {
        return content;
    }
}
