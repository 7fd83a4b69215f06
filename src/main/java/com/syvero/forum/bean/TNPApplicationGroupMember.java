/*
 * Serializable record for an applicant entry: card ID, name, subtitle, apply time and avatar URL,
 * all strings that are set independently.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPApplicationGroupMember implements Serializable {
    private String cardId;
    private String name;
    /**
     * subTitle has a setter and no getter, so it cannot be read back through this class.
     */
    private String subTitle;
    /**
     * applyTime is text, so any date format is fixed by whoever sets it.
     */
    private String applyTime;
    private String avatarUrl;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
