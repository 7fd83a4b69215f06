/*
 * String flags for supported and unsupported, plus a default wait time of 1000.
 */
package com.syvero.content.business.dependencies.bean;

public class TrendsServiceConfig {
    public static final String SUPPORT = "1";
    public static final String UN_SUPPORT = "0";

    public static final int DEFAULT_WAITE_TIME = 1000;
}
