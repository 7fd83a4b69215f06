/*
 * Write-only paging request with a feed ID, page number, page size and return type, all held as
 * strings.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPGetMaxChatGroupInput implements Serializable {
    private String feedId;
    private String pageNum;
    /**
     * The paging values are strings, so callers pass text such as "1" and "20" rather than ints;
     * nothing here parses them.
     */
    private String pageSize;
    private String returnType;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The setter is named setreturnType with a lowercase r, and callers must use that exact name.
     */
    public void setreturnType(String returnType) {
        this.returnType = returnType;
    }
}
