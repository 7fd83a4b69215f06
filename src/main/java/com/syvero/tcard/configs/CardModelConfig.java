/*
 * Holds the codes for specific versus all vCard data, edit versus data page, and scene info ok
 * versus error.
 */
package com.syvero.tcard.configs;

/**
 * @status vCard返回是否是详情或者编辑页面的配置类
 */
public class CardModelConfig {
    public static final String VCARD_TYPE_SPECIFIC = "1";
    public static final String VCARD_TYPE_ALL = "2";
    public static final int VCARD_EDIT_PAGE = 0;
    public static final int VCARD_DATA_PAGE= 1;
    public static final String SCENEINFO_STATUS_OK = "1";
    public static final String SCENEINFO_STATUS_ERROR = "0";
}
