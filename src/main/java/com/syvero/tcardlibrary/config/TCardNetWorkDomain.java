/*
 * Holds one constant: a bare host name with no scheme or path.
 */
package com.syvero.tcardlibrary.config;

public class TCardNetWorkDomain {
    /**
     * 线上
     */
    public static final String DOMAIN = "api.service.example";
}
