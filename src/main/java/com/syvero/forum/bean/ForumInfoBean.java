/*
 * A serializable bundle identifying a forum: a card feed id and a group feed id, a source type,
 * and the group's setting info.
 */
package com.syvero.forum.bean;

import com.syvero.forum.bean.group.TNPGroupOutputForm;
import java.io.Serializable;

public class ForumInfoBean implements Serializable {
    private String cardFeedId;
    private String groupFeedId;
    /**
     * fromType can be set but not read here, and it defaults to 0.
     */
    private int fromType;
    /**
     * The setter stores the given TNPGroupOutputForm reference, so later changes to that object
     * show through getSettingInfo.
     */
    private TNPGroupOutputForm settingInfo;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public TNPGroupOutputForm getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(TNPGroupOutputForm settingInfo) {
        this.settingInfo = settingInfo;
    }
}
