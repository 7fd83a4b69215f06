/*
 * Write-only paging request holding a page size and a group ID; the page size defaults to 0 and is
 * not range-checked.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class GroupLinkListInput implements Serializable {
    private int pageSize;
    private String groupId;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
