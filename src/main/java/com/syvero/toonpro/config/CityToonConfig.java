/*
 * Keeps fixed endpoint addresses as string constants. One is the API base for the scan-key
 * service, which ApiManager turns into its network base URL. The rest are authorization entry URLs
 * that each ask the portal for a code with userInfo scope and name the page to redirect to.
 * Several constants are split into concatenated pieces that break words and parameters mid-way;
 * Java joins them at compile time into one literal, so an edit must keep each key=value pair whole
 * across the pieces. Entries that share a redirect page differ only in their state parameter.
 */
package com.syvero.toonpro.config;

public class CityToonConfig {
    public static final String GET_SCAN_KEY_URL = "https://services.portal.example/scanqrpay/api";
    /**
     * The four payment entries share one redirect page and differ only in state: 03 here, 04 for
     * bills, 02 for settings and 01 for bank cards.
     */
    public static final String PAY_CODE_URL="https://auth.portal.example/auth/authorize?clientId=YOUR_CLIENT_ID" +
            "&redirectUri=https://apps.citysite.example/payment/index.html&responseType=code&scope=userInfo&state=03&" +
            "sign=YOUR_SIGN";
    //账单入口
    public static final String BILL_ENTER_URL="https://auth.portal.example/auth/authorize?clientId=YOUR_CLIENT_ID" +
            "&redirectUri=https://apps.citysite.example/payment/index.html&responseType=code&scope=userInfo&state=" +
            "04&sign=YOUR_SIGN";
    //设置缴费信息
    public static final String PAY_SETTING_URL="https://auth.portal.example/auth/authorize?clientId=YOUR_CLIENT_ID" +
            "&redirectUri=https://apps.citysite.example/payment/index.html&responseType=code&scope=userInfo&state=" +
            "02&sign=YOUR_SIGN";
    //绑定银行卡入口
    public static final String BANK_CARD_URL="https://auth.portal.example/auth/authorize?clientId=YOUR_CLIENT_ID" +
            "&redirectUri=https://apps.citysite.example/payment/index.html&responseType=code&scope=" +
            "userInfo&state=01&sign=YOUR_SIGN";
    //我的公积金
    public static final String MY_ACC_FUND_URL="https://auth.portal.example/auth/authorize?clientId=YOUR_CLIENT_ID" +
            "&redirectUri=https://apps.citysite.example/housing-fund/app/housing-fund/app/index.html&responseType" +
            "=code&scope=userInfo&sign=YOUR_SIGN";
    /**
     * Pairs with MY_CLERT_MY_ORDER_URL: same redirect page, with state=3 here against state=4
     * there.
     */
    public static final String MY_CLERT_MY_BANJIAN_URL="https://auth.portal.example/auth/authorize?clientId=" +
            "YOUR_CLIENT_ID&redirectUri=http://affairs.portal.example/service/app/index.htm&responseType=code&scope" +
            "=userInfo&sign=YOUR_SIGN&state=3";
    public static final String MY_CLERT_MY_ORDER_URL="https://auth.portal.example/auth/authorize?clientId=YOUR_CLIENT_ID" +
            "&redirectUri=http://affairs.portal.example/service/app/index.htm&responseType=code&scope=userInfo&" +
            "sign=YOUR_SIGN&state=4";
    /**
     * The company entries open the portal's legalpersonlist route after the # instead of
     * /auth/authorize, carrying the same query parameters inside the fragment; state=4 here
     * matches the personal order entry, and state=3 below matches MY_CLERT_MY_BANJIAN_URL.
     */
    public static final String MY_CLERT_COMPANY_ORDER_URL="https://auth.portal.example/portal/m/index.html#/legalpersonlist?clientId=" +
            "YOUR_CLIENT_ID&redirectUri=http://affairs.portal.example/service/app/index.htm&responseType=code&scope" +
            "=userInfo&state=4&sign=YOUR_SIGN";
    public static final String MY_CLERT_COMPANY_BANJIAN_URL="https://auth.portal.example/portal/m/index.html#/legalpersonlist?clientId=" +
            "YOUR_CLIENT_ID&redirectUri=http://affairs.portal.example/service/app/index.htm&responseType=code&scope" +
            "=userInfo&state=3&sign=YOUR_SIGN";
    //公司不动产详情
    public static final String MY_COMPANY_PROPERTY_URL="https://auth.portal.example/portal/m/index.html#/legalpersonlist?clientId=" +
            "YOUR_CLIENT_ID&redirectUri=http://data.vendor.example/app/company-data/app/index.html&" +
            "responseType=code&scope=userInfo&sign=YOUR_SIGN";
    //不动产详情
    public static final String MY_PROPERTY_URL="https://auth.portal.example/auth/authorize?clientId=" +
            "YOUR_CLIENT_ID&redirectUri=http://services.portal.example/person-data/app/person-data/app/index.html&" +
            "responseType=code&scope=userInfo&sign=YOUR_SIGN";
    //我的社保
    public static final String MY_SOCIAL_INSURANCE_URL="https://auth.portal.example/auth/authorize?clientId=" +
            "YOUR_CLIENT_ID&redirectUri=https://apps.citysite.example/social-security/app/social-security/app/index.html&responseT" +
            "ype=code&scope=userInfo&sign=YOUR_SIGN";
    //我的医保
    public static final String MY_MEDICINE_INSURANCE_URL="https://auth.portal.example/auth/authorize?clientId=" +
            "YOUR_CLIENT_ID&redirectUri=https://apps.citysite.example/medical-insurance/app/medical-insurance/app/index.html&respons" +
            "eType=code&scope=userInfo&sign=YOUR_SIGN";
}
