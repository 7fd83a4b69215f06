package com.syvero.tcard.configs;

/**
 * @status 名片皮肤里面的属性
 */
public class CardSkinConfig {
    //默认返回值颜色设置
    public static final String DEFAULT_BACK_COLOR = "c12";
    //默认标题颜色设置
    public static final String DEFAULT_TITLE_COLOR = "c12";
    //默认二维码颜色设置
    public static final String DEFAULT_RIGHT_COLOR = "navBar_rightTitleColor";
    //不可点击二维码颜色设置
    public static final String DEFAULT_RIGHT_UNCLICK_COLOR = "navBar_titleDisableColor";
    //出错了的二维码颜色设置
    public static final String DEFAULT_UNAUTH_QRCODE_COLOR = "navBar_buttonTintDisableColor";
    //出错了的二维码旁边的三角一个状态
    public static final String DEFAULT_QRCODE_DRAWABLE = "icon_qrcode";
    //默认的二维码按钮颜色
    public static final String DEFAULT_QRCODE_DRAWABLE_COLOR = "navBar_rightButtonTintColor" ;
    //名片详情右上角铃铛颜色
    public static final String DEFAULT_RIGHT_BTN_COLOR = "navBar_rightButtonTintColor";
}
