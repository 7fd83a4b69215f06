package com.syvero.tcard.configs;

/**
 * @status 交换模式的三种
 */
public class CardSettingConfigs {
    //开放模式
    public static final String EXCHANGE_MODE_OPEN = "1";
    //申请模式
    public static final String EXCHANGE_MODE_APPLY = "2";
    //隐私模式
    public static final String EXCHANGE_MODE_PRIVACY = "3";


}
