/*
 * Event-name strings for analytics tracking of homepage actions: page views, hot and more-service
 * lists, real-name authentication, search, scanning, notices, card views, city score, step
 * counting and the ride payment code. Each constant is only a string key, so changing a value
 * changes the event name that is reported and nothing else in this file.
 */
package com.syvero.customhomepage.configs;

public class HSensorsConfigs {
    //主页浏览
    public static final String EVENT_NAME_MAIN_HOMEPAGE = "HomePage";
    //服务大厅热门服务
    public static final String EVENT_NAME_FIRSTSERIVCE = "HFirstService";
    //更多服务列表
    public static final String EVENT_NAME_SERVICEMORE = "HServiceMore";
    //实名认证
    public static final String EVENT_NAME_AUTHEMTICATION = "HRealAuthentication";

    //是否身份认证成功
    public static final String SENSOR_CARD_MY_IDENTITY_AUTH = "MyIdentityAuth";
    //主页搜索
    public static final String HSERVICE_SEARCH = "HServiceSearch";
    //主页扫码
    public static final String FZZY_SCANNER = "FWScanner";
    //	主页-通知中心
    public static final String HNOTICE_TITLE = "HNoticeTitle";
    //	主页-首页消息通知
    public static final String HNOTICE_HEAD = "HNoticeHead";
    //	首页我的名片
    public static final String HMY_CARD = "HMyCard";
    //	展示我的名片
    public static final String EVENT_HMY_CARD_SEE = "HMyCardSee";
    //	查看更多名片
    public static final String EVENT_HMY_CARD_MORE = "HMyCardMore";
    //	智能健步走
    public static final String HSTEP_COUNT = "HStepCount";
    //	查看城市积分
    public static final String EVENT_HMY_CARD_CITY_SCORE = "HMyCardCityScore";
    public static final String BEIJING_DB = "BJDB";
    //乘车码
    public static final String PAYMENT_CODE = "PaymentCode";
}
