/*
 * Holds a single flag. A holder never filled in reads as false.
 */
package com.syvero.transportation.bean;

/**
 * Whether the user is on the inner white list.
 */
public class MuCheckInnerWhiteOutput {

    private boolean flagWhite;

    public boolean isFlagWhite() {
        return flagWhite;
    }

    public void setFlagWhite(boolean flagWhite) {
        this.flagWhite = flagWhite;
    }
}
