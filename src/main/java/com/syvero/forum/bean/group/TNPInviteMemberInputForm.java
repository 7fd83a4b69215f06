/*
 * Describes one invitee by feed id, user id and name, set only through setters.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPInviteMemberInputForm implements Serializable {
    private String groupMemberFeedId;
    /**
     * groupMemberUserId is a primitive long, so an unset entry sends 0.
     */
    private long groupMemberUserId;
    private String groupMemberName;

    public void setGroupMemberFeedId(String groupMemberFeedId) {
        this.groupMemberFeedId = groupMemberFeedId;
    }

    public void setGroupMemberUserId(long groupMemberUserId) {
        this.groupMemberUserId = groupMemberUserId;
    }

    public void setGroupMemberName(String groupMemberName) {
        this.groupMemberName = groupMemberName;
    }
}
