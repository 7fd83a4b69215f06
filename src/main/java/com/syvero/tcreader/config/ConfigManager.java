/*
 * Holds the marker placed between a protocol URL and its params payload.
 */
package com.syvero.tcreader.config;

public class ConfigManager {

    /**
     * toon协议拼接参数标志
     */
    public static final String PARAMS_SPAER = "?params=";

}
