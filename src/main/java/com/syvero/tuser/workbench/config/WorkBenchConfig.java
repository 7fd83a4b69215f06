/*
 * Shared constants for the "my" page: extra keys for a config id, name and URL, integer section
 * codes, analytics event names, and config-center keys and app-type codes.
 */
package com.syvero.tuser.workbench.config;

/**
 * Desc：我的Page页常量定义
 */
public class WorkBenchConfig {

    //===========常量字段===========

    public static final String CONFIG_ID = "config_id";
    public static final String CONFIG_NAME = "config_name";
    public static final String CONFIG_URL = "config_url";

    /**
     * The three section codes are distinct ints from 1 to 3.
     */
    public static final int WORKBENCH_MY_ACCOUNT = 1; // 我的
    public static final int WORKBENCH_MY_DESK = 2; // 我的桌面
    public static final int WORKBENCH_SETTING = 3; // 设置

    //===========sensorsdata 埋点 ==============
    // 进入我的Tab页
    public static final String HOME_MY = "HomeMy";
    public static final String MYAQR_CODE = "MYAQRCode";
    /**
     * MyAccountManager.onTabClick tracks HOME_MY; the other two event names are only declared
     * here.
     */
    public static final String MY_PAGE = "MYPageClick";

    //===========配置中心常量定义==============
    public static final String USER_FUNCTION_CONFIG_KEY = "UCENTER_HOME_CONFIG";
    /**
     * App types are compared as strings, "1" for a local app and "2" for an H5 page.
     */
    public static final String APP_TYPE_LOCAL_APP = "1";
    public static final String APP_TYPE_FOR_H5 = "2";


}
