/*
 * Static configuration for the router service: a key host, a base address with two path suffixes,
 * and a mutable custom domain and full-URL flag shared process-wide.
 */
package com.syvero.tdns.utils;

public class Global {
    public static final String KEY_ROUTER = "app.syvero.com";

    public static final String BASIC_ROUTER = "http://router.example/httpdns-api";

    public static final String APPEND_URL_ROUTER_SERVER = "/user/router/basicRouter";
    public static final String APPEND_URL_ROUTER_DOMAIN = "/user/router/domain";

    /**
     * 自定义域名
     */
    public static String CUSTOM_DOMAIN = "";
    public static boolean IS_FULL_URL = false;
}
