/*
 * Holds a group update, including fromFeedId and toFeedId, as fourteen strings with getters only.
 * Nothing in this class assigns them, so they come only from reflection or deserialization.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPUpdateGroupInputFormOld implements Serializable {
    private String name;
    private String toFeedId;
    private String spreadTitle;
    private String groupLogo;
    private String fromFeedId;
    private String enrollType;
    private String groupMember;
    private String broadcastCategory;
    private String broadcastSubCategory;
    /**
     * The field and its getter are both spelled groupMemberCoun. JavaBeans introspection derives
     * the property name from the getter, so renaming either changes the derived property name.
     */
    private String groupMemberCoun;
    private String isSpecifyLocation;
    private String groupBlackImg;
    private String isDel;
    /**
     * operateTime is a String, like the other times in these forms, so it carries no parsed date.
     */
    private String operateTime;

    public String getName() {
        return name;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public String getSpreadTitle() {
        return spreadTitle;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public String getGroupMember() {
        return groupMember;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public String getGroupMemberCoun() {
        return groupMemberCoun;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getOperateTime() {
        return operateTime;
    }
}
