/*
 * Request form for creating a remark on a card. It names the card, its type and an origin id, and
 * holds the vCard field values to send.
 */
package com.syvero.tcard.bean;

import java.util.List;

import java.util.ArrayList;

public class TNPCreateRemarkInputForm {

    private long cardId;
    private int cardType;
    private long originId;
    /**
     * The getter returns this same list, not a copy, so changes made through it change the form;
     * it is null until set.
     */
    private ArrayList<TNPVCardValue> vcardValues;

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

    public long getOriginId() {
        return originId;
    }

    public void setOriginId(long originId) {
        this.originId = originId;
    }

    public ArrayList<TNPVCardValue> getVcardValues() {
        return vcardValues;
    }

    public void setVcardValues(ArrayList<TNPVCardValue> vcardValues) {
        this.vcardValues = vcardValues;
    }
}
