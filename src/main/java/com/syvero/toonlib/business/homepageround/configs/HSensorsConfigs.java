/*
 * Event-name constants for analytics tracking of homepage actions: authentication, scanner,
 * payment code, search, homepage clicks, more-service, first-level service tabs and city score
 * card clicks. One channel identifier is included as well. Every member is a public static final
 * String, and the class holds no state or logic.
 */
package com.syvero.toonlib.business.homepageround.configs;

/**
 * 神策埋点相关配置
 */

public class HSensorsConfigs {

    public static final String EVENT_NAME_AUTHEMTICATION = "HRealAuthentication";//已认证用户点击完成所有认证个数（三个之一）

    /**
     *  点击扫一扫， 扫一扫结果
     */
    public static final String FZZY_SCANNER ="FWScanner";

    /**
     *  点击二维码， 二维码付款码结果
     */
    public static final String PAYMENT_CODE ="PaymentCode";

    /**
     * 搜索按钮点击总次数
     */
    public static final String HSERVICE_SEARCH = "HServiceSearch";

    /**
     * 首页点击事件
     */
    public static final String EVENT_NAME_MAIN_HOMEPAGE = "HomePage";

    /**
     * 首页点击查看更多的按钮次数
     */
    public static final String EVENT_NAME_SERVICEMORE = "HServiceMore";

    /**
     * 点击首页一级服务IM两颗tab图标
     */
    public static final String EVENT_NAME_FIRSTSERIVCE = "HFirstService";

    /**
     * 首页点击城市积分卡片“查看”次数
     */
    public static final String EVENT_HMY_CARD_SEE = "HMyCardSee";

    /**
     * 首页点击城市积分卡片累计获得城市积分次数
     */
    public static final String EVENT_HMY_CARD_CITY_SCORE = "HMyCardCityScore";

    /**
     * 首页点击城市积分卡片“更多”次数
     */
    public static final String EVENT_HMY_CARD_MORE = "HMyCardMore";

    /**
     * 北京定标渠道
     */
    public static final String BEIJING_DB = "BJDB";

}
