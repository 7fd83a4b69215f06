/*
 * Carries the card's name, feed id and user id as strings, set only through setters.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPQuitJoinGroupInput implements Serializable {
    private String cardName;
    private String cardFeedId;
    /**
     * cardUserId is a String here, not the long that other forms use.
     */
    private String cardUserId;

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setCardUserId(String cardUserId) {
        this.cardUserId = cardUserId;
    }
}
