/*
 * Request body for fetching all of the user's cards, carrying only a version String.
 */
package com.syvero.tcard.bean.net;

public class TNPGetAllMyCardInput {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
