/*
 * Shared constants for the custom homepage: a MWAP prefix, selector types, app levels, homepage
 * status codes, a fixed region id, special-group identifiers and the payment-code authorization
 * URL. It holds no logic or state.
 */
package com.syvero.toonlib.business.homepageround.configs;

public class CustomHomepageConfigs {
    public static final String START_WITH_MWAP = "MWAP:";

    /**
     * Selector types run from 0 to 3, and 3 combines region and role.
     */
    public static final int SELECTOR_TYPE = 0;
    public static final int SELECTOR_REGION_TYPE = 1;
    public static final int SELECTOR_ROLE_TYPE = 2;
    public static final int SELECTOR_REGION_AND_ROLE_TYPE = 3;

    public static final int APP_LEVEL_L2 = 1;
    public static final int APP_LEVEL_L3 = 2;

    /**
     * Homepage status codes are -1 while initializing, 0 for normal and 1 for the DPF homepage
     * whose name and id follow.
     */
    public static final int HOMEPAGE_NORMAL_STATUS = 0;//常态
    public static final int HOMEPAGE_INITIAL_STATUS = -1;//初始化
    public static final String GL_REGION_ID = "350102";
    public static final String HOMEPAGE_CHANGE_TO_HOME = "HOMEPAGE_CHANGE_TO_HOME";

    public static final int HOMEPAGE_DPF_STATUS = 1;
    public static final String HOMEPAGE_DPF_NAME = "残联";

    public static final String HOMEPAGE_DPF_ID = "2005";

    public static final String MANAGERAPPS_GROUP_TYPE = "GroupType";//区分不同集团的字符串

    public static final String PAY_CODE_URL = "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=" +
            "https://payment.example/payment/index.html&responseType=code&scope=userInfo&state=03&sign=YOUR_SIGN";

}
