/*
 * Carries an invitation request, set only through setters: the group's feedId, the card's feed id,
 * name and user id, a userId, and the invitees.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

public class TNPInviteGroupMemberInputForm implements Serializable {
    private String userId;
    /**
     * groupMemberFeedId holds a single id alongside groupMemberList, whose
     * TNPInviteMemberInputForm entries each carry their own groupMemberFeedId.
     */
    private String groupMemberFeedId;
    /**
     * cardUserId is a primitive long, so it is 0 when unset.
     */
    private long cardUserId;
    private String cardName;
    private List<TNPInviteMemberInputForm> groupMemberList;
    private String cardFeedId;
    private String feedId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroupMemberFeedId(String groupMemberFeedId) {
        this.groupMemberFeedId = groupMemberFeedId;
    }

    public void setCardUserId(long cardUserId) {
        this.cardUserId = cardUserId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setGroupMemberList(List<TNPInviteMemberInputForm> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
