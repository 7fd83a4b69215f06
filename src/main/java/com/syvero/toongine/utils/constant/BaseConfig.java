/*
 * Shared constants kept as static fields of one class: string key names under which data such as
 * calendar events, location, phone and screen details or results are stored and read, fixed string
 * values such as network types and environment names, and int request codes that tell returning
 * results apart. Nearly every field is a compile-time constant, so the compiler copies its value
 * into each class that reads it, and a changed value only takes effect once those readers are
 * recompiled.
 */
package com.syvero.toongine.utils.constant;

public class BaseConfig {

    /**
     * These strings are key names rather than data, so changing one of them breaks any other side
     * that still uses the old text.
     */
    public static final String TOON_VERSION = "toonVersion";

    //添加日历
    public static final String CALENDAR_EVENT_TITLE = "title";
    public static final String CALENDAR_EVENT_LOCATION = "location";
    public static final String CALENDAR_EVENT_NOTES = "notes";
    public static final String CALENDAR_EVENT_STARTDATE = "startDate";
    public static final String CALENDAR_EVENT_ENDDATE = "endDate";
    public static final String CALENDAR_EVENT_ALARMTIMES = "alarmTimes";


    public static final String RETURN_DATA = "contactFeed";

    public static final String CREATE_GROUP_RESULT_FOR_H5 = "create_group_result_for_h5";

    public static final String INTENT_BUYRESULT = "buyResult";

    public static final String REQUEST_CHOOSE_ONE_CARD = "choose_one_card";

    public static final String LOCATION_LATITUDE = "latitude";

    public static final String LOCATION_LONGITUDE = "longitude";

    public static final String LOCATION_ADDRESS = "address";

    public static final String LOCATION_ACCURACY = "accuracy";

    public static final String LOCATION_PROVINCE = "province";

    public static final String LOCATION_CITY = "city";

    public static final String LOCATION_NAME = "name";

    public static final String PHONE_MODEL = "model";

    public static final String PHONE_PIXELRATIO = "pixelRatio";

    public static final String PHONE_SYSTEM = "system";

    public static final String PHONE_PLATFORM = "platform";

    public static final String PHONE_BRAND = "brand";

    public static final String SCREEN_WIDTH = "screenWidth";

    public static final String SCREEN_HEIGHT = "screenHeight";

    /**
     * Unlike every other field here, this is neither final nor a constant, so any code may change
     * it at runtime and readers get its current value; it starts as true.
     */
    public static boolean isOpenNativeAPI = true;

    public static final String TALKER = "talker";
    /**
     * toon sdk版本号
     */
    public static final String TOONGINE_VER = "1.0.5";
    /**
     * 内部构建号
     */
    public static final int TOONGINE_BUILD = 5;

    /**
     * TOONGINE_CODE, TOON_BUILD and TOON_ENV are key names, while TOONGINE_VER and TOONGINE_BUILD
     * above hold values; TOON_TEST, TOON_PROD and TOON_DEV are the values meant to appear under
     * the TOON_ENV key.
     */
    public static final String TOONGINE_CODE = "toongineCode";

    /**
     * toon SDK 编译版本
     */
    public static final String TOON_BUILD = "toonBuild";

    /**
     * toon SDK 编译环境
     */
    public static final String TOON_ENV = "env";
    /**
     * 预发布
     */
    public static final String TOON_TEST = "test";
    /**
     * 现网:prod
     */
    public static final String TOON_PROD = "prod";
    /**
     * 开发:dev
     */
    public static final String TOON_DEV = "dev";

    public static final String TOON_TYPE = "toonType";


    public static final String DEVICE_ID = "deviceId";

    public static final int REQ_FROM_CAMERA = 2;
    public static final int REQ_FROM_PHOTOEDIT = 3;

    public static final String PICDATA = "imageUrlListBean";

    /**
     * Request codes in this class run from 2 to 26002; Android support-library activities accept
     * only request codes that fit in the lower 16 bits, so any new code used there must stay below
     * 65536.
     */
    public static final int VIDEO_RECORD_REQUESTCODE = 10040;		// 录像结果返回码

    public static final int PHOTO_ALBUM_REQUESTCODE = 1002; // 相册结果返回码

    public static final int REQUEST_CODE = 100; // 普通结果返回码

    public static final int REQUEST_CREATE_GROUP_CHAT = 10028;// 发起群聊

    public static final int REQUEST_JOIN_GROUP_CHAT = 10029;// 加入群聊

    public static final int REQUEST_GROUP_SETTING = 10026;//群设置
    public static final int REQUEST_TOON_PAY = 10027;//toon支付

    public static final int REQUEST_SOUND_RECODER = 10025;//声音录制

    public static final int REQUEST_CREATE_GROUP = 10024;

    public static final int REQUEST_DISCOVERY_ARROUND = 10023;
    public static final int REQUEST_CODE_RSS_DETAILE = 10022;

    public static final int REQUEST_CODE_CHOOSE_LOCATION = 10021;
    public static final int REQUEST_CODE_CHOOSE_FRIEND = 10020;
    public static final int REQUEST_CODE_CHOOSE_CARD = 10019;
    public static final int REQUEST_TRENDS_DETAIL = 10030;
    public static final int REQUEST_TRENDS_EDITOR = 10031;

    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200; // 新建名片
    // 里面的拍照获取图片结果返回码。

    public static final int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = 1201; // 新建名片

    public static final int CREATE_CARD_FOR_RESULT_CAMERA = 1300; // 新建名片

    public static final int REQ_FROM_CAMERA_REQUEST_CODE = 10005; // 进入相机界面请求码

    /**
     * Computed at compile time: 100 * 10 + 1 gives 1001, one below PHOTO_ALBUM_REQUESTCODE (1002).
     */
    public static final int SCAN_QRCODE_RESULT = 100 * 10 + 1; // 扫描二维码结果返回码
    /**
     * Wallet codes are a base times 100 plus an offset: 100 * 250 gives 25000 for recharge, then
     * 25002 and 25003; the second wallet uses 100 * 260, giving 26001 and 26002.
     */
    public static final int MUNICIPALWALLET_RECHARGE_REQUESRCODE = 100 * 250 + 0;//市政钱包充值
    public static final int MUNICIPALWALLET_TRADELIST_REQUESRCODE = 100 * 250 + 2;//市政钱包交易记录
    public static final int MUNICIPALWALLET_QRCODE_REQUESRCODE = 100 * 250 + 3;//市政钱包二维码
    public static final int MINJIANGWALLET_TRADELIST_REQUESRCODE = 100 * 260 + 1;//钱包查询交易记录
    public static final int MINJIANGWALLET_QRCODE_REQUESRCODE = 100 * 260 + 2;//钱包二维码

    /**
     * The prefix already ends with '=', so a value can follow it directly; JOINT_MARK and
     * QUESTION_MARK below supply the '&' and '?' separators.
     */
    public static final String RETURN_TAG = "returnTag="; // 回调前缀

    /**
     * Same value, 10020, as REQUEST_CODE_CHOOSE_FRIEND, so the two cannot be separate case labels
     * in one switch.
     */
    public static final int REQUEST_CONTACT_FRIEND = 10020;

    public static final String JOINT_MARK = "&"; // 连接符

    public static final String QUESTION_MARK = "?"; // 连接符

    public static final String FW_SLASH = "/";

    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";

    /**
     * Network type values are lower case, and String.equals is case-sensitive, so "4G" would not
     * match NETWORK_CLASS_4_G.
     */
    public static final String NETWORK_CLASS_2_G = "2g";
    public static final String NETWORK_CLASS_3_G = "3g";
    public static final String NETWORK_CLASS_4_G = "4g";
    public static final String NETWORK_WIFI = "wifi";
    public static final String NETWORK_NONE = "none";
    public static final String NETWORK_CLASS_UNKNOWN = "unknown";

    public static final String STORAGE_PATH = "storage";
    public static final String STORAGE_FILE = "storage.txt";
    public static final String UTF_8 = "utf-8";// 编码

    public static final String EXTRA_URL = "extraUrl";

    public static final String EXTRA_INSIDE_FLAG = "extraInsideFlag";

    public static final String EXTRA_OPENAPPINFO = "extraOpenAppInfo";

    public static final String EXTRA_OPENINFO = "extraOpenInfo";

    public static final String EXTRA_APPID = "appId";

    public static final String PHOTOS = "PHOTOS";

    public static final int BATTERY_LEVEL_LOW = 15;

    public static final String RICH_EDIT_RESULT = "result";

    /**
     * Quarter turns in degrees; adding 90 to ROTATION_270 gives 360, which matches none of these
     * unless it is reduced modulo 360 back to 0.
     */
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 90;
    public static final int ROTATION_180 = 180;
    public static final int ROTATION_270 = 270;

    public static final String SHOP_ID = "shop_id";

    public static final int FUZHOU_OPEN_FRAME = 21000;

    /**
     * The 20xx block: 2000 here, picture codes 2004 to 2007 (camera, album, clip, multi-album) and
     * 2012 below, apart from the 1002 and 10019 to 10031 ranges.
     */
    public static final int REQUEST_CODE_QR = 2000;
    /**
     * 上传多个图
     */
    public static final int PROTOCOL_REQUESTCODE_MULTIALBUM = 2007;
    /**
     * 打开相册
     */
    public static final int PROTOCOL_REQUESTCODE_PICTURE_ALBUM = 2005;
    /**
     * 打开相机
     */
    public static final int PROTOCOL_REQUESTCODE_PICTURE_CAMERA = 2004;
    /**
     * 剪切图片
     */
    public static final int PROTOCOL_REQUESTCODE_PICTURE_CLIP = 2006;

    public static final int REQUEST_CODE_CHOOSE_COLLEAGUE = 2012;
}
