/*
 * Serializable, read-only result of adding a topic type: the feed and group feed ids it belongs
 * to, and the new type's numeric id and name.
 */
package com.syvero.forum.content.content.bean;

import java.io.Serializable;

public class AddTypeItemOutput implements Serializable {
    private String feedId;
    private String groupFeedId;
    private long classifyId;
    private String classifyName;

    public String getFeedId() {
        return feedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }
}
