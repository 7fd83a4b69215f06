/*
 * Carries the values for accepting a join request, set through write-only setters: the forum's
 * feedId, an isDel flag held as a string, and the card's feed id, name and user id.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPAcceptJoinGroupInputForm implements Serializable {
    private String feedId;
    private String isDel;
    private String cardFeedId;
    private String cardName;
    /**
     * cardUserId is a primitive long, so an unset form sends 0, not null.
     */
    private long cardUserId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardUserId(long cardUserId) {
        this.cardUserId = cardUserId;
    }
}
