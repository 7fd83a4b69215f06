/*
 * Default settings for the network client: core thread count, parameter encoding, timeouts, the
 * retry flag and the card-token service address.
 */
package com.syvero.content.business.tnetwork.config;

public class NetWorkConfig {

    public NetWorkConfig() {
    }

    /**
     * 核心线程数 = CPU数
     */
    public static final int DEFAULT_CORE_THREAD = Runtime.getRuntime().availableProcessors();

    /**
     * 请求参数编码
     */
    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * 读写超时默认15s，连接超时默认30s
     */
    public static final long DEFAULT_READ_TIMEOUT = 15;

    public static final long DEFAULT_WRITE_TIMEOUT = 15;

    public static final long DEFAULT_CONNECT_TIMEOUT = 30;

    /**
     * 默认失败自动重试
     */
    public static final boolean DEFAULT_RETRY = true;

    /**
     * CardToken参数配置
     */
    public static final String CARD_TOKEN_DOMAIN = "http://cardauth.example/tcard-auth";
    /**
     * The same path string is also declared in IpGroupMgr as GET_CARD_TOKEN_SERVER, so a change
     * here must be matched there.
     */
    public static final String CARD_TOKEN_URL = "/user/getCardToken";

}
