package com.syvero.tcard.configs;

/**
 * @status 创建名片时可能会用到的一些常量
 */
public class CreateCardConfig {

    /**
     * 创建名片首次提示页面类型
     */
    //第一次进入
    public static final String ENTER_TYPE_FIRST = "0";
    //不是第一次进入
    public static final String ENTER_TYPE_AGAIN = "1";

    /**
     * 创建名片首次提示页面传递参数key值
     */
    //首次进入创建名片页面 key
    public static final String ENTER_TYPE = "enter_type";
    //场景ID 不能为空
    public static final String SCENE_ID = "scene_id";

    /**
     * 多场景用户首次用扫码工具时, 会跳转选择场景创建页面
     */
    //扫码工具带过来的请求码
    public static final int MORE_SCENE_TO_CREATE_CARD_REQUEST_CODE = 1;

    /**
     * This is negative, so it cannot clash with the positive request codes in this class.
     */
    public static final int CHECK_SCENE_ERROR = -200 ;

    /**
     * 头像上传回调
     */
    //从照片取图片
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 0;
    //从相机取图片
    public static final int CREATE_CARD_FOR_RESULT_CAMERA = 1;


}
