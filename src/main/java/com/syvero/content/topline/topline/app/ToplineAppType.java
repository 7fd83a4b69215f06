package com.syvero.content.topline.topline.app;

/**
 * app的type
 */

public class ToplineAppType {
    /**
     * 群
     */
    public static final int TYPE_GROUP = 2;
    /**
     * app
     */
    public static final int TYPE_APP = 3;
}
