/*
 * Write-only input that pairs a current card feed ID, card name and user ID with a new card feed
 * ID, user ID and card name, plus a feed ID.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPExchangeGroupOwnerInput implements Serializable {
    private String cardFeedId;
    private String cardName;
    private String userId;
    private String feedId;
    /**
     * The three new fields mirror the three current ones, but nothing links each pair, so every
     * one of them must be set on its own.
     */
    private String newCardFeedId;
    private String newUserId;
    private String newCardName;

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setNewCardFeedId(String newCardFeedId) {
        this.newCardFeedId = newCardFeedId;
    }

    public void setNewUserId(String newUserId) {
        this.newUserId = newUserId;
    }

    public void setNewCardName(String newCardName) {
        this.newCardName = newCardName;
    }
}
