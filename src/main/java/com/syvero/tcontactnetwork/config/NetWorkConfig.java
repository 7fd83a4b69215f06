/*
 * Default network settings: connection, read and write timeouts, a retry flag, parameter encoding,
 * the JSON content type, and the card-token endpoint split into domain and path.
 */
package com.syvero.tcontactnetwork.config;

/**
 * description ： http网络配置基本参数
 */
public class NetWorkConfig {

    public static final long DEFAULT_CONNECT_TIMEOUT = 30;
    public static final long DEFAULT_READ_TIMEOUT = 15;
    public static final long DEFAULT_WRITE_TIMEOUT = 15;
    public static final boolean DEFAULT_RETRY = true;
    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";
    /**
     * Fixed once at class load from the processor count of the running device.
     */
    public static final int DEFAULT_CORE_THREAD = Runtime.getRuntime().availableProcessors();
    public static final String APPLICATION_JSON = "application/json";
    public static final String CARD_TOKEN_DOMAIN = "https://card-auth.example/tcard-auth";
    public static final String CARD_TOKEN_URL = "/user/getCardToken";
}
