/*
 * Integer error codes for network-layer failures, each a distinct eight-digit value.
 */
package com.syvero.content.business.tnetwork.config;

public class NetErrorCodeConfig {

    public NetErrorCodeConfig() {
    }

    /**
     * 默认自定义error
     */
    public static final int DEFAULT_ERROR = 10000001;

    public static final int DEFAULT_ERROR_FORMAT = 10000000;

    public static final int CONNECT_ERROR = 10000404;

}
