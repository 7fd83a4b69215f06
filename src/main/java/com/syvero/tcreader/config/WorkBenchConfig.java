/*
 * Holds string keys passed as parameters when opening authentication flows.
 */
package com.syvero.tcreader.config;

public class WorkBenchConfig {

    //跳转Auth界面的参数key
    public static final String USER_DOMAIN = "userDomain";

    //只调用imap认证接口时传参
    public static final String CARD_ID = "cardId";

}
