/*
 * Holds default network settings as constants: connect, read and write timeouts, a retry flag, the
 * body encoding, and header names for internal request type, user token, user id and card token.
 */
package com.syvero.tskin.network.config;

public class NetWorkConfig {

    /**
     * 默认的连接超时时间
     **/
    public static final long DEFAULT_CONNECT_TIMEOUT = 15;

    /**
     * Read and write share one default, lower than the connect timeout.
     */
    public static final long DEFAULT_READ_TIMEOUT = 12;

    public static final long DEFAULT_WRITE_TIMEOUT = 12;

    /**
     * 默认是否重试
     */
    public static final boolean DEFAULT_RETRY = true;

    /**
     * 获取body数据默认编码
     */
    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * 内部请求身份的key
     */
    public static final String KEY_TOON_TYPE = "X-Toon-Type";

    /**
     * 内部请求授权token
     */
    public static final String KEY_USER_TOKEN = "X-Toon-User-Token";

    /**
     * 内部请求授权userId
     */
    public static final String KEY_USER_ID = "X-Toon-User-ID";

    /**
     * 内部请求授权token
     */
    public static final String KEY_CARD_TOKEN = "X-Toon-Card-Token";

}
