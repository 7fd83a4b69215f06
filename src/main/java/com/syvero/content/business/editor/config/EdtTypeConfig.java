/*
 * Integer codes for content item types, assigned to each bean's type field; TYPE_ERROR (-1) lies
 * outside the valid range 0 to 5.
 */
package com.syvero.content.business.editor.config;

public class EdtTypeConfig {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_MAP = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_VOICE = 4;
    public static final int TYPE_TITLE = 5;

    public static final int TYPE_ERROR = -1;
}
