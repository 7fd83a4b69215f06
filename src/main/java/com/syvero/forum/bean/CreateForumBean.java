/*
 * A serializable form holding the values for a new forum: logo, background, card feed id,
 * broadcast category, bbs type, enroll type, name and subtitle. Every field is a string with a
 * plain getter and setter, so the bean does no checking. Null or empty values are stored and
 * returned exactly as given.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class CreateForumBean implements Serializable {
    private String forumLogo;
    private String background;
    private String cardFeedId;
    /**
     * The category, type and enroll type are plain strings, not enums, so any value is accepted
     * here.
     */
    private String broadcastCategory;
    private String bbsType;
    private String enrollType;
    private String forumName;
    private String forumSubTitle;

    public String getForumLogo() {
        return forumLogo;
    }

    public void setForumLogo(String forumLogo) {
        this.forumLogo = forumLogo;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getForumSubTitle() {
        return forumSubTitle;
    }

    public void setForumSubTitle(String forumSubTitle) {
        this.forumSubTitle = forumSubTitle;
    }
}
