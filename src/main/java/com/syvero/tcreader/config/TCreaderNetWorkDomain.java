/*
 * Holds the host name that favorites requests are sent to.
 */
package com.syvero.tcreader.config;

public class TCreaderNetWorkDomain {

    //网络请求域名
    public static final String DOMAIN = "api.tcard.example";
}
