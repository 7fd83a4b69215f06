/*
 * Int event keys that GlobalEventBus dispatches on: a GlobalBean's key picks, in each registered
 * owner, the callback stored under the same number. The IntDef has source retention, so it only
 * lets lint check that @Key parameters receive a listed constant and leaves nothing at runtime; a
 * new constant must also be added to that list. Keys must stay distinct, since two names with one
 * value would reach each other's callbacks. Values are grouped in ranges, for example 0 to 3, 100
 * to 107, 302 to 305, 800 to 801, 900 to 901 and 20000 to 20001.
 */
package com.syvero.toongine.utils.event.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 各业务之间交互的Key
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({Key.LOGIN_SUCCESS, Key.SELECT_PHOTO, Key.GET_QRCODE_DRAWABLE, Key.SCAN_CODE,
        Key.NETWORK_REQUEST, Key.ACTION_CHOOSE_CARD_CALLBACK, Key.SCAN_CODE_TOON, Key.CHOOSE_PHOTO_TOON,
        Key.OPEN_LOCATION_TOON, Key.CHOOSE_LOCATION_TOON,Key.CREATE_GRUOPCHAT_TOON,Key.NFC_READ_TOON,Key.MEIDA_AUDIO_RECORD,Key.MEIDA_VIDEO_RECORD,Key.SHARE_OPEN, Key.OAUTH_PERSONAL, Key.OAUTH_ORG, Key.GET_CODE,Key.SHARE_ICON_CHANGE,Key.REQUEST_TRENDS_EDITOR,Key.REQUEST_TOON_PAY,Key.GET_QRCODE_DRAWABLE,Key.CREAT_GROUP_TOON,Key.SET_GROUP_TOON,Key.WEBVIEW_CHANGE,
        Key.MUNICIPALWALLET_QRCODE_KEY,
        Key.MUNICIPALWALLET_RECHARGE_KEY,
        Key.WIFI_PERMMISION_RESULT, Key.WIFI_LIST_CHANGE,
        Key.NATIVE_EVENTBUS_KEY_BASE})
public @interface Key {

    /**
     * 登录成功的回调Key
     */
    int LOGIN_SUCCESS = 0;

    /**
     * 选择照片的回调key
     */
    int SELECT_PHOTO = 1;
    /**
     * 点击扫一扫的回调Key
     */
    int SCAN_CODE = 2;

    /**
     * 网络请求的TAG
     */
    int NETWORK_REQUEST = 3;
    /**
     * 获取二维码图片
     */
    int GET_QRCODE_DRAWABLE = 700;




    /**
     * 选择名片的回调key
     */
    int ACTION_CHOOSE_CARD_CALLBACK = 100;

    /**
     * 点击扫一扫的回调Key
     */
    int SCAN_CODE_TOON = 102;

    /**
     * 选择照片的回调
     */
    int CHOOSE_PHOTO_TOON = 103;

    /**
     * 打开地图的回调
     */
    int OPEN_LOCATION_TOON = 104;

    /**
     * 选择定位的回调
     */
    int CHOOSE_LOCATION_TOON = 105;

    /**
     * 新建讨论组
     */
    int CREATE_GRUOPCHAT_TOON = 106;

    /**
     * NFC读取
     */
    int NFC_READ_TOON = 107;

    /**
     * 录音
     */
    int MEIDA_AUDIO_RECORD = 900;

    /**
     * 录像
     */
    int MEIDA_VIDEO_RECORD = 901;

    /**
     * 分享
     */
    int SHARE_OPEN = 302;
    /**
     * 添加卡片回调
     */
    int OAUTH_PERSONAL = 304;
    /**
     * 添加机构卡回调
     */
    int OAUTH_ORG = 305;
    /**
     * 获取 code
     */
    int GET_CODE = 303;

    /**
     * 修改分享图片的Key
     */
    int SHARE_ICON_CHANGE = 400;
    /**
     * 发表评论
     */
    int REQUEST_TRENDS_EDITOR = 500;
    /**
     * toon支付
     */
    int REQUEST_TOON_PAY = 600;

    /**
     * 群组需要更新二维码
     */
    int CREAT_GROUP_TOON = 800;
    // SET_GROUP_TOON (801) follows CREAT_GROUP_TOON (800); the doc comment above covers 800 only,
    // and being in the IntDef list lets 801 pass the @Key check like the other keys.
    int SET_GROUP_TOON = 801;

    /**
     * 如果页面修改了名字或者信息，希望切换到nat层需要监听这个事件
     */
    int WEBVIEW_CHANGE = 1000;

    /**
     * wifi权限结果回调key
     */
    int WIFI_PERMMISION_RESULT = 1101;

    /**
     * wifi可用列表更新key
     */
    int WIFI_LIST_CHANGE = 1102;

    /**
     * 市政钱包二维码Key
     */
    int MUNICIPALWALLET_QRCODE_KEY = 20000;
    /**
     * 市政钱包充值的Key
     */
    int MUNICIPALWALLET_RECHARGE_KEY = 20001;


    /**
     * 这是第三方APP开发者自定义Native与HTML双向通信的Key，不要在此处添加其他Key
     */
    int NATIVE_EVENTBUS_KEY_BASE = 255001;

}
