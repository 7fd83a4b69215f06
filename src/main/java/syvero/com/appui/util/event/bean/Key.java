package syvero.com.appui.util.event.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支持的type
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Key {

    //登录成功主页
    int LOGIN_SUCCESS = 0;

    //网络请求
    int NETWORK_REQUEST = 3;

    // 本地相册
    int SELECT_PHOTO = 1;

    // 扫一扫
    int SCAN_CODE = 2;
    //添加名片扫码
    int SCAN_CODE_TOON = 102;

    // 分享
    int SHARE_OPEN = 302;

    //微信登录
    int GET_CODE = 303;

    // 个人服务网授权
    int OAUTH_PERSONAL = 304;

    // 企业服务网授权
    int OAUTH_ORG = 305;

    //添加名片图片选择
    int CHOOSE_PHOTO_TOON = 103;

    //添加名片地图选择
    int CHOOSE_LOCATION_TOON = 105;

    //长按屏幕出来的功能（如：二维码）
    int OPEN_LOCATION_TOON = 104;

    //长按屏幕出来的功能（如：创建群聊，发起收款）
    int CREATE_GRUOPCHAT_TOON = 106;

    //名片编辑
    int ACTION_CHOOSE_CARD_CALLBACK = 100;

    //分享页修改图标
    int SHARE_ICON_CHANGE = 400;

    //请求动态编辑界面
    int REQUEST_TRENDS_EDITOR = 500;

    //请求收款
    int REQUEST_TOON_PAY = 600;

    //底部视图-->创建群聊点击
    int CREAT_GROUP_TOON = 800;

    //底部视图-->设置群聊点击
    int SET_GROUP_TOON = 801;

    //获取二维码
    int GET_QRCODE_DRAWABLE = 700;

    //爱记录--录音
    int MEIDA_AUDIO_RECORD = 900;

    //爱记录--录像
    int MEIDA_VIDEO_RECORD = 901;

    //公众号刷新
    int WEBVIEW_CHANGE = 1000;
}
