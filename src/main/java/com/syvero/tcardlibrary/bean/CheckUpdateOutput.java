/*
 * Carries the result of an update check. With getters only, its fields are filled from outside
 * this class, and any status other than 1 or 0 has no meaning assigned here.
 */
package com.syvero.tcardlibrary.bean;

/**
 * Answer of a card's update check: status 1 = a newer file at vcardUrl with its version,
 * 0 = the card was discarded.
 */
public class CheckUpdateOutput {

    private int status;
    private String vcardUrl;
    private long version;

    public int getStatus() {
        return status;
    }

    public String getVcardUrl() {
        return vcardUrl;
    }

    public long getVersion() {
        return version;
    }
}
