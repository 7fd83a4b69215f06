/*
 * Holds a group's settings as eleven strings, each with a setter and no getter. Callers write the
 * values, which are read back only through reflection or serialization.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPToonGroup implements Serializable {
    private String feedId;
    private String groupMember;
    /**
     * groupMemberCount is a String here but a long in TNPGroupOutputForm. Copying across needs
     * String.valueOf, and parsing back with Long.parseLong throws NumberFormatException on empty
     * or non-numeric text.
     */
    private String groupMemberCount;
    private String groupNo;
    private String backgroundId;
    private String status;
    private String version;
    /**
     * enrollType and isSpecifyLocation are strings here but ints in TNPGroupOutputForm.
     */
    private String enrollType;
    private String broadcastCategory;
    private String broadcastSubCategory;
    private String isSpecifyLocation;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setGroupMember(String groupMember) {
        this.groupMember = groupMember;
    }

    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }
}
