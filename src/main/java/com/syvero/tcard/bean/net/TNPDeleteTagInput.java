/*
 * Request body naming the card a tag is removed from; cardId is 0 until set.
 */
package com.syvero.tcard.bean.net;

public class TNPDeleteTagInput {

    private long cardId;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }
}
