/*
 * Request holder pairing a public key string with a card number. Neither is validated or
 * transformed here, and both start null.
 */
package com.syvero.transportation.bean;

/**
 * Request for the platform sign of the ride QR code.
 */
public class MuGetPlatformSignIutput {

    private String publicKey;
    private String vcardNo;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getVcardNo() {
        return vcardNo;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }
}
