package com.syvero.tcard.configs;

/**
 * @status 调用layout是需要的request code设置
 */
public final class CardRequestCodeConfigs {
    //打开应用，如电视机，蓝牙接入
    public static final int REQUEST_CODE_OPEN_APP = 100;
    //修改基本信息
    public static final int REQUEST_CODE_EDIT_BASECONTENT = 101;
    //添加感兴趣的标签
    public static final int REQUEST_CODE_ADD_INSTEREST = 102;
    //编辑头像
    public static final int REQUEST_EDIT_INFO = 20;
    //跳转申请页面
    public static final int REQUEST_EXCHANGE_MODE = 22;


}
