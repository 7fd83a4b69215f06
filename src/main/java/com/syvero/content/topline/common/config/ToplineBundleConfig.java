/*
 * Holds the intent extra key that carries a special's id to SpecialActivity.
 */
package com.syvero.content.topline.common.config;

public class ToplineBundleConfig {
    public static final String SPECIALID = "special_id";//专题详情id


}
