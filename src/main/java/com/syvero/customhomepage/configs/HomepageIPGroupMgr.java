/*
 * Builds the base URLs for homepage and e-card requests and holds the relative endpoint paths
 * appended to them. The base URLs are resolved once, when the class is initialized. For the
 * homepage, a non-empty homepage domain from app metadata wins; otherwise the first IP that
 * HttpDns gives for the host key is used; otherwise a fixed default is used.
 */
package com.syvero.customhomepage.configs;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

public class HomepageIPGroupMgr {
    //    首页版本号
    public static final String HOME_PAGE_VERSION = "2.0";
    public static final String URL_HOMEPAGE = "homepage/info";
    //    首页我的
    public static final String URL_APPROVE = "user/queryUserAuditInfo";
    public static final String URL_MORESERVICE = "secondpage/info";
    public static final String URL_LIFE = "juhe/info";

    // 首页背景
    public static final String BACKGROUND = "settings/info";

    //==========================主页域名统一＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    public static final String HP_DOMIN_KEY = "api.homepage.syvero.com";
    public static final String ECARD_DOMIN_KEY = "api.ecard.syvero.com";
    public static final String CODE_DOMAIN = "api.app.syvero.com";

    public static final String HOME_PAGE_DOMAIN_DEFULT = "https://homepage.example/";
    public static final String HOME_PAGE_DOMAIN = TextUtils.isEmpty(ToonMetaData.HOMEPAGE_DOMAIN) ? getDomain(HP_DOMIN_KEY, HOME_PAGE_DOMAIN_DEFULT) : ToonMetaData.HOMEPAGE_DOMAIN;
    //   ecard  域名
    public static final String HOME_PAGE_ECARD_DOMAIN_T200 = "http://ecard-test.example";
    public static final String HOME_PAGE_ECARD_DOMAIN_DEFULT = "https://ecard.example/";
    /**
     * Unlike the homepage base, a non-empty homepage domain in metadata selects the fixed e-card
     * test host, not the metadata value itself.
     */
    public static final String HOME_PAGE_ECARD_DOMAIN = TextUtils.isEmpty(ToonMetaData.HOMEPAGE_DOMAIN) ? getDomain(ECARD_DOMIN_KEY, HOME_PAGE_ECARD_DOMAIN_DEFULT) : HOME_PAGE_ECARD_DOMAIN_T200;

    /**
     * Falls back to the given default whenever the router lookup yields null or an empty string.
     */
    private static String getDomain(String domain, String defult) {
         String ipPath = getIPFromRouterTable(domain);
         if (TextUtils.isEmpty(ipPath)) {
             ipPath = defult;
         }
         return ipPath;
    }

    /**
     * Returns the HttpDns result with a trailing slash, so relative paths can be appended to it,
     * or null when the lookup is empty.
     */
    private static String getIPFromRouterTable(String domain) {
        String ipPath = HttpDns.firstIp(domain);
        if (!TextUtils.isEmpty(ipPath)) {
            // Values ending in ".com" get no slash, and values that already end in "/" are not
            // doubled.
            if (!ipPath.endsWith(".com") && !ipPath.endsWith("/")) {
                ipPath = ipPath + "/";
            }
        } else {
            ipPath = null;
        }
        return ipPath;
    }

    public static final String URL_LOAD_NOTICE_ITEMS = "notice/list";

    public static final String URL_GENERATE_CYPHER_TEXT_FOR_BJTOON = "user/generateCypherTextForBJToon";

    //    更多服务接口
    public static final String GLOBAL_SETTINGS = "global/settings";
    /**
     * %1$s is filled by String.format with the menu ids or the clicked app id.
     */
    public static final String SELF_MENU = "server/selfMenu?ids=%1$s";
    public static final String CLICK_APPS = "server/clickApp?id=%1$s";
    public static final String USER_APPS = "app/filter";
    public static final String USER_SEARCH = "app/search";
    public static final String REGION_LIST = "region/list";


    public static final String USER_GET_NAV_SEARCH_CONTENT = "user/getNavSearchContent";
    //    卡包接口
    public static final String QUERY_USER_ECARD_LINK_LIST = "ecard/queryUserEcardLinkList";
    public static final String USER_ECARD_DETAIL = "api/getHideAndNotDecFullDetailJson";
    public static final String MENU_STATE = "menuState";


    /**
     * The step counter host is fixed and does not go through the domain resolution above.
     */
    public static final String STEP_COUNTER_DOMAIN = "http://stepcounter-data.example";
//    计步上传接口
    public static final String UPLOAD_STEP_COUNTER = "step/receive";
//    计步器应用的url地址
    public static final String STEP_COUNTER_APP_URL = "http://stepcounter-app.example/client/app/index.html";

}
