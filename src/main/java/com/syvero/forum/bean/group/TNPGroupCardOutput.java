/*
 * Describes one card entry with nine string fields, all readable only through getters.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPGroupCardOutput implements Serializable {
    private String permissionType;
    /**
     * createTime and updateTime are strings, so ordering entries by them compares text, not
     * numbers or dates.
     */
    private String createTime;
    private String groupMemberTag;
    /**
     * cardFeedId has the same name and type as the cardFeedId carried by the join, invite and quit
     * forms.
     */
    private String cardFeedId;
    private String avatar;
    private String subTitle;
    private String title;
    private String userId;
    private String updateTime;

    public String getPermissionType() {
        return permissionType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupMemberTag() {
        return groupMemberTag;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
