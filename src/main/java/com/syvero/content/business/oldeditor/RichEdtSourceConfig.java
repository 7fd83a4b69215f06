/*
 * Names the int source channel values, from -1 for the default up to 4 for H5.
 */
package com.syvero.content.business.oldeditor;

public class RichEdtSourceConfig {

    public static final int SOURCE_DEFAULT = -1;
    public static final int SOURCE_TRENDS = 0;
    public static final int SOURCE_FORUM = 1;
    public static final int SOURCE_COLLEAGUES = 2;
    public static final int SOURCE_TRENDS_SUBSCRIBE = 3;
    public static final int SOURCE_H5 = 4;
}
