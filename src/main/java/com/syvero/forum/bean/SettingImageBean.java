/*
 * Mutable serializable record for an image setting: a feed ID, a card feed ID, an int type, an
 * update flag and a URL, each with a getter and a setter.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class SettingImageBean implements Serializable {
    private String feedId;
    private String cardFeedId;
    /**
     * type is a raw int with no range check, and its default of 0 cannot be told apart from an
     * explicit 0.
     */
    private int type;
    /**
     * update defaults to false, so a new instance reads as not updated until setUpdate(true) is
     * called.
     */
    private boolean update;
    private String url;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
