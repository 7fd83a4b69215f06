/*
 * Holds shared key strings for the font level and the theme status.
 */
package com.syvero.content.business.config;

public class BaseCommonConfig {
    /**
     *字体
     */
    public static final String FONT_LEVEL_KEY = "fontLevel";

    public static String THEME_STATUS ="theme_status";
}
