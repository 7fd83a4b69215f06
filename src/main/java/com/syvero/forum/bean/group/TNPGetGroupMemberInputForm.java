/*
 * Carries a member-list query as five strings, set only through setters.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPGetGroupMemberInputForm implements Serializable {
    /**
     * pageStart and pageSize are strings, so nothing here checks that they are numeric or
     * non-negative; a value such as "abc" is stored as is.
     */
    private String pageStart;
    private String pageSize;
    private String version;
    private String status;
    private String feedId;

    public void setPageStart(String pageStart) {
        this.pageStart = pageStart;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
