/*
 * Write-only pair of a long link ID and a group ID; an ID that is never set stays 0.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class GroupLinkDelInput implements Serializable {
    private long id;
    private String groupId;

    public void setId(long id) {
        this.id = id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
