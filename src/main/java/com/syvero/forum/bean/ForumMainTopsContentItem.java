/*
 * Read-only holder for one content ID string; nothing in this class assigns it.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumMainTopsContentItem implements Serializable {
    private String contentId;

    public String getContentId() {
        return contentId;
    }
}
