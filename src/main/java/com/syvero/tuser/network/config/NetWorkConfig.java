/*
 * Constant defaults for the network layer; DEFAULT_PARAMS_ENCODING is the charset
 * OkHttpRequestBuilderHasParam uses to URL-encode JSON parameter keys.
 */
package com.syvero.tuser.network.config;

public class NetWorkConfig {

    public final static long DEFAULT_CONNECT_TIMEOUT = 15;

    public final static long DEFAULT_READ_TIMEOUT = 12;

    public final static long DEFAULT_WRITE_TIMEOUT = 12;

    public final static boolean DEFAULT_RETRY = true;

    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

}
