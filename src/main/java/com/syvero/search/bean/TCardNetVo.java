/*
 * Adds a card's id, title, avatar and tcardUrl to the fields that TSearchBaseVo shares across all
 * search results. Each value is null until its setter runs, and the bean holds no logic.
 */
package com.syvero.search.bean;

/**
 * A card found by the network search.
 */
public class TCardNetVo extends TSearchBaseVo {

    private String cardId;
    private String title;
    private String avatar;
    private String tcardUrl;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTcardUrl() {
        return tcardUrl;
    }

    public void setTcardUrl(String tcardUrl) {
        this.tcardUrl = tcardUrl;
    }
}
