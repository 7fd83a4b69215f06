/*
 * Serializable row of the topic type list: name and numeric id are readable and writable, feed and
 * group feed ids write-only. The manage presenter receives it through the "addedTypeItem" result
 * extra and sends its id as a string when sorting.
 */
package com.syvero.forum.content.content.bean;

import java.io.Serializable;

public class TopicTypeListBean implements Serializable {
    private String classifyName;
    private long classifyId;
    private String feedId;
    private String groupFeedId;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }
}
