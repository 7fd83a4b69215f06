/*
 * Extends TNPFeed with a serializable group entry: group and card feed IDs, a name with pinyin
 * forms, a logo, int status, permission type and member count, a long update time, a nested
 * TNPFeed, a join flag, a level and a view type. The object is itself a TNPFeed and also keeps a
 * separate TNPFeed reference. The inherited fields and that referenced feed's fields are
 * independent, so changing one does not change the other.
 */
package com.syvero.forum.bean;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import java.io.Serializable;

public class MyForumBean extends TNPFeed implements Serializable {
    private String groupFeedId;
    private String cardFeedId;
    private String groupName;
    /**
     * groupNamePinyin, pinyin and shortPinyin are separate strings that nothing keeps in step;
     * setGroupName does not update any of them.
     */
    private String groupNamePinyin;
    private String groupLogo;
    /**
     * status and permissionType are raw ints that the class gives no meaning or range, so 0 is
     * both the default and a value a caller can set.
     */
    private int status;
    private int permissionType;
    private int groupMemberCount;
    /**
     * updateTime is a long here, while ForumSelectLocationBean keeps its updateTime as a string,
     * so moving a value between them needs a conversion.
     */
    private long updateTime;
    /**
     * toonType has only a getter; nothing in this class assigns it.
     */
    private String toonType;
    private String pinyin;
    /**
     * tNPFeed can be set but has no getter, so it cannot be read back through this class.
     */
    private TNPFeed tNPFeed;
    private String shortPinyin;
    private boolean join;
    private String level;
    /**
     * viewType has only a getter, so it reads 0 unless it is assigned outside this class.
     */
    private int viewType;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNamePinyin() {
        return groupNamePinyin;
    }

    public void setGroupNamePinyin(String groupNamePinyin) {
        this.groupNamePinyin = groupNamePinyin;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getToonType() {
        return toonType;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setTNPFeed(TNPFeed tNPFeed) {
        this.tNPFeed = tNPFeed;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getViewType() {
        return viewType;
    }
}
