/*
 * Write-only member search request holding a keyword, start and rows as strings, and a group feed
 * ID.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPSearchGroupMemberInput implements Serializable {
    private String keyWord;
    /**
     * start and rows are stored as given and never parsed or checked, so a value such as "abc" is
     * kept unchanged.
     */
    private String start;
    private String rows;
    private String groupFeedId;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }
}
