/*
 * Carries one String type that tells receivers which tab event happened; it stays null until set.
 */
package com.syvero.tcontact.bean;

/**
 * A contact tab event sent on the RxBus (show, hide, activity result).
 */
public class ContactClickInfo {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
