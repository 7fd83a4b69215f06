/*
 * Request body bean with a single public-key string.
 */
package com.syvero.tnetwork.bean.tcard;

/**
 * Input of the card service's /registerUser: the device's public key.
 */
public class SyncPubKeyInput {
    private String pubKey;

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }
}
