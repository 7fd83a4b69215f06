/*
 * Shared constants for the homepage module: an authorization URL for the payment code, a region
 * code, a key that tells the main module to switch to the homepage, homepage status codes, an id
 * for the local homepage, a selector launch prefix and bit flags. The app-level and selector type
 * values are single bits, so region-and-role is 1 | 2 = 3 and each part can be tested with a
 * bitwise AND.
 */
package com.syvero.customhomepage.configs;

public class CustomHomepageConfigs {
    /**
     * Authorization request for a code-type response with the userInfo scope, redirecting to the
     * payment index page.
     */
    public static final String PAY_CODE_URL = "https://auth.example/auth/authorize?clientId=CLIENT_ID_PLACEHOLDER&redirectUri=https://payment.example/payment/index.html&responseType=code&scope=userInfo&state=03&sign=SIGN_PLACEHOLDER";

    /**
     * 区域编码
     */
    public static final String GL_REGION_ID = "350102";

    /**
     * 告诉主模块，页面需要跳转到首页
     */
    public static final String HOMEPAGE_CHANGE_TO_HOME = "HOMEPAGE_CHANGE_TO_HOME";

    /**
     * 首页当前状态：初始化状态、正常、不符合主页规定的状态
     */
    public static final int HOMEPAGE_INITIAL_STATUS = -1;
    public static final int HOMEPAGE_NORMAL_STATUS = 0;
    public static final int HOMEPAGE_DPF_STATUS = 1;
    public static final int HOMEPAGE_DE_STATUS = 2;
    public static final String ANDROID = "2";

    /**
     * 本地主页id
     */
    public static final String HOMEPAGE_DPF_ID = "2005";
    public static final String MANAGERAPPS_GROUP_TYPE = "GroupType";
    public static final String SEX_MADAM = "女";
    //选择器启动协议前缀
    public static final String START_WITH_MWAP = "MWAP:";

    //    可视化应用二级页、三级页分级标志
    //可视化应用分级显示：二级页
    public static final int APP_LEVEL_L2 = 1;
    //可视化应用分级显示：三级页
    public static final int APP_LEVEL_L3 = 1 << 1;

    //传入type获取对应的选择器，公共选择器是 0
    public static final int SELECTOR_TYPE = 0;
    //区划选择器
    public static final int SELECTOR_REGION_TYPE = 1;
    //角色选择器
    public static final int SELECTOR_ROLE_TYPE = 1 << 1;
    //区划和角色选择器
    public static final int SELECTOR_REGION_AND_ROLE_TYPE = SELECTOR_REGION_TYPE | SELECTOR_ROLE_TYPE;


}
