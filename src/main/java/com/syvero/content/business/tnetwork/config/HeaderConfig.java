/*
 * Holds HTTP header names as string constants; the card-token key is the one the download, upload
 * and card header builders check and fill.
 */
package com.syvero.content.business.tnetwork.config;

public class HeaderConfig {

    public HeaderConfig() {
    }

    public static final String KEY_CARD_TOKEN = "X-Toon-Card-Token";

    public static final String KEY_TOON_TYPE = "X-Toon-Type";

    public static final String KEY_USER_ID = "X-Toon-User-ID";

    public static final String KEY_USER_TOKEN = "X-Toon-User-Token";

}
