/*
 * Carries a feedId, a userId and the card's feed id, name and user id, all set only through
 * setters.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPGetGroupInputForm implements Serializable {
    private String cardName;
    /**
     * cardUserId is a primitive long that defaults to 0, while userId is a String.
     */
    private long cardUserId;
    private String feedId;
    private String userId;
    private String cardFeedId;

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardUserId(long cardUserId) {
        this.cardUserId = cardUserId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }
}
