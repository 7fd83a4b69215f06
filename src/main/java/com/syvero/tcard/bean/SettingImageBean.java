/*
 * Serializable holder of an image setting for a card feed: the feed id, an int type, the image url
 * and an update flag. The flag is false until set.
 */
package com.syvero.tcard.bean;

import java.io.Serializable;

public class SettingImageBean implements Serializable {

    private String cardFeedId;
    private int type;
    private String url;
    private boolean update;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
