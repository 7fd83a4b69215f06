/*
 * Serializable member record with a permission type, create time, member tag, card ID, avatar,
 * introduction, nickname and user ID, all held as strings and set independently.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ParticipantMemberBean implements Serializable {
    /**
     * permissionType is a string here, an int in MyForumBean and a Long in TNPSetManagerInputForm,
     * so a value must be converted when moved between them.
     */
    private String permissionType;
    /**
     * createTime and groupMemberTag have setters but no getters, so they can be written but not
     * read back here.
     */
    private String createTime;
    private String groupMemberTag;
    private String cardId;
    /**
     * avatar is a plain string whose format the class does not check.
     */
    private String avatar;
    private String introduction;
    private String nickname;
    private String userId;

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupMemberTag(String groupMemberTag) {
        this.groupMemberTag = groupMemberTag;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
