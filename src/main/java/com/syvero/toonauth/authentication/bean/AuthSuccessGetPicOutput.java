/*
 * Serializable holder for the oneCardBase64 and ecardTittle strings, set and read through plain
 * accessors.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing fields changes the default serialized form.
 */
public class AuthSuccessGetPicOutput implements Serializable {

    private String oneCardBase64;
    private String  ecardTittle;

    public String getOneCardBase64() {
        return oneCardBase64;
    }

    public void setOneCardBase64(String oneCardBase64) {
        this.oneCardBase64 = oneCardBase64;
    }

    public String getEcardTittle() {
        return ecardTittle;
    }

    public void setEcardTittle(String ecardTittle) {
        this.ecardTittle = ecardTittle;
    }
}
