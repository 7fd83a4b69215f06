/*
 * Default network settings: three timeouts, a core thread count equal to the processors available
 * at class load, UTF-8 parameter encoding, and retry enabled.
 */
package com.syvero.tsearchnet.config;

public class NetWorkConfig {
    /**
     * 默认超时间
     */
    public static final long DEFAULT_CONNECT_TIMEOUT = 15;
    public static final long DEFAULT_READ_TIMEOUT = 12;
    public static final long DEFAULT_WRITE_TIMEOUT = 12;


    public static final int DEFAULT_CORE_THREAD = Runtime.getRuntime().availableProcessors();
    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";
    public static final boolean DEFAULT_RETRY = true;
}
