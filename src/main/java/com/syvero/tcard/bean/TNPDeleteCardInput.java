/*
 * Request body naming the card to delete by its id and card type; both are 0 until set.
 */
package com.syvero.tcard.bean;

public class TNPDeleteCardInput {

    private long cardId;
    private int cardType;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}
