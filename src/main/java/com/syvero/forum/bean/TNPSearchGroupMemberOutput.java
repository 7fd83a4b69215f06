/*
 * Read-only result for one member match: avatar ID, card name, subtitle, permission type, user ID
 * and card feed ID, all strings.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPSearchGroupMemberOutput implements Serializable {
    private String avatarId;
    private String cardName;
    private String subtitle;
    private String permissionType;
    /**
     * userId is a string here but a Long in TNPSetManagerInputForm, so it must be parsed before it
     * is passed there.
     */
    private String userId;
    private String cardFeedId;

    public String getAvatarId() {
        return avatarId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public String getUserId() {
        return userId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }
}
