/*
 * Builds the homepage API base address once, when the class initializes, and holds the relative
 * endpoint paths that are requested against it. getDomain asks the HTTP DNS table for the address
 * mapped to the homepage domain name. It falls back to a fixed default base URL when nothing is
 * found. Paths containing %1$s are format templates filled with an id or an id list.
 */
package com.syvero.toonlib.business.homepageround.configs;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

/**
 * 业务组IP分组配置
 */
public class HomepageIPGroupMgr {

    /**
     * Static initializers run in textual order. UC_CLOUD_EFZ_DOMIN is a compile-time constant
     * string, though, so it is already usable when getDomain runs here.
     */
    public static final String HOME_PAGE_DOMAIN = getDomain();

    public static final String CODE_DOMAIN = "api.app.example";
    public static final String UC_CLOUD_EFZ_DOMIN = "http://tcustom.example/homepage/";
    public static final String HOME_PAGE_VERSION = "2.0";

    public static final String REGION_LIST = "region/list";

    //==============================================================//

    //获取首页应用账号相关接口
    public static final String URL_HOMEPAGE = "homepage/info";
    public static final String URL_MORESERVICE = "secondpage/info";
    public static final String URL_APPROVE = "user/queryUserAuditInfo";
    public static final String URL_LIFE = "user/queryJuheDataInfo";
    public static final String URL_GENERATE_CYPHER_TEXT_FOR_BJTOON = "user/generateCypherTextForBJToon";
    public static final String URL_LOAD_NOTICE_ITEMS = "notice/list";//消息Tab数据列表
    public static final String USER_APPS = "app/filter";
    public static final String USER_SEARCH = "app/search";
    public static final String USER_GET_NAV_SEARCH_CONTENT = "user/getNavSearchContent";

    public static final String GLOBAL_SETTINGS = "global/settings";
    public static final String BACKGROUND = "settings/info";
    public static final String CLICK_APPS = "server/clickApp?id=%1$s";
    public static final String SELF_MENU = "server/selfMenu?ids=%1$s";
    public static final String MENU_STATE = "menuState";

    //==============================================================//

    private static String getDomain() {
        String customHomePageURI = getIPFromRouterTable("api.homepage.syvero.com");
        if (TextUtils.isEmpty(customHomePageURI)) {
            customHomePageURI = UC_CLOUD_EFZ_DOMIN;
        }
        return customHomePageURI;
    }

    /**
     * 从IP路由表中获取IP地址或URI
     * @param mCodeDomain   域名标识
     * @return
     */
    private static String getIPFromRouterTable(String mCodeDomain) {
        String mRedomain;
        mRedomain = HttpDns.firstIp(mCodeDomain);
        if (TextUtils.isEmpty(mRedomain)) {
            mRedomain = UC_CLOUD_EFZ_DOMIN;
        } else {
            if (!mRedomain.endsWith(".com") && !mRedomain.endsWith("/")) {
                mRedomain = mRedomain + "/";
            }
        }
        return mRedomain;
    }
}
