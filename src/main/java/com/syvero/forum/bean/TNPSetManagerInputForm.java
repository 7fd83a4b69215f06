/*
 * Write-only input for a permission change. It holds boxed Long values for the permission type,
 * user ID and updating user ID, plus string feed ID, card feed IDs, updating card name and group
 * name.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPSetManagerInputForm implements Serializable {
    /**
     * The Long fields are boxed, so an unset value stays null and can be told apart from 0.
     */
    private Long permissionType;
    private String feedId;
    /**
     * A string ID becomes this field through a parse such as Long.valueOf("123"), which gives 123;
     * a non-numeric string throws NumberFormatException.
     */
    private Long userId;
    private String cardFeedId;
    private Long updateUserId;
    private String updateCardName;
    private String groupName;
    private String updateCardFeedId;

    public void setPermissionType(Long permissionType) {
        this.permissionType = permissionType;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUpdateCardName(String updateCardName) {
        this.updateCardName = updateCardName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setUpdateCardFeedId(String updateCardFeedId) {
        this.updateCardFeedId = updateCardFeedId;
    }
}
