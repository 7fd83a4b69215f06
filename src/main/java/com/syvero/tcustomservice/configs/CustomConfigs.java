/*
 * Holds one mutable static flag, false by default.
 */
package com.syvero.tcustomservice.configs;

public class CustomConfigs {
    /**
     * 客服是否是单独部署；
     * true-是单独部署
     */
    public static boolean isKFSDK = false;
}
