/*
 * Holds shared network defaults: UTF-8 parameter encoding, timeouts of 12 for read and write and
 * 15 for connect, retry enabled, and the names of the custom header keys.
 */
package com.syvero.tconfigcenter.network.config;

public class NetWorkConfig {

    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";
    public static final long DEFAULT_READ_TIMEOUT = 12L;
    public static final long DEFAULT_CONNECT_TIMEOUT = 15L;
    public static final long DEFAULT_WRITE_TIMEOUT = 12L;
    public static final boolean DEFAULT_RETRY = true;
    public static final String KEY_TOON_TYPE = "X-Toon-Type";
    public static final String KEY_USER_ID = "X-Toon-User-ID";
    public static final String KEY_USER_TOKEN = "X-Toon-User-Token";
    public static final String KEY_CARD_TOKEN = "X-Toon-Card-Token";
}
