/*
 * Immutable holder of the user's head picture address, set once through the constructor and only
 * read afterwards.
 */
package com.syvero.taccount.entitys;

/**
 * The signed-in Toon user as the account pages show it.
 */
public class ToonAccountInfo {
    private String headUrl;

    public ToonAccountInfo(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
