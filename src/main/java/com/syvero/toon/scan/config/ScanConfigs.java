/*
 * Collects shared constants for the scan module: preference keys under which URL patterns are
 * stored, default URL fragments whose names match several of those keys, Intent extra names,
 * battery thresholds and result flags. Keys and defaults are separate constants, so changing a
 * default leaves the key it is read by untouched.
 */
package com.syvero.toon.scan.config;

public class ScanConfigs {

    /**
     * sp 中存储url的字段值默认 二维码URL包含头部
     */
    public static final String KEY_URL_CONTAIN_TRQCODE = "QRCodeURL_ScanQRCod";
    /**
     * Keys are used exactly as written, including case, so each must match the name under which
     * its value was saved.
     */
    public static final String KEY_URL_CONTAIN_CONNECT = "QRCodeURL_oauth_connect";
    public static final String KEY_URL_CONTAIN_FIR_IM = "QRCodeURL_fir_im";

    public static final String KEY_URL_CONTAIN_QI = "QRCodeURL_goQiToon";
    public static final String KEY_URL_CONTAIN_GROUP_CHAT = "QRCodeURL_goGroupChat";
    public static final String KEY_URL_CONTAIN_DI_CHAN = "QRCodeURL_goDiChanToon";
    public static final String KEY_URL_CONTAIN_TRQCODE_PLUG = "QRCodeURL_trqcode_plug";
    public static final String KEY_URL_CONTAIN_TRQCODE_LOGIN = "QRCodeURL_pc_scan_login";
    //mobi.share
    public static final String KEY_URL_SHARE_ADDRESS = "share_default_address";
    public static final String KEY_URL_SHORT_LINK = "short_link_domain_name";
    public static final String KEY_URL_MOBI_SHARE = "toon.mobi.share";
    public static final String KEY_URL_CREATE_QRCODE_CARD = "createQRCode_Card";
    public static final String KEY_URL_CREATE_QRCODE_GROUP = "createQRCode_Group";

    public static final String KEY_URL_CONTAIN_WEB_VIEW = "QRCodeURL_webview";
    public static final String KEY_URL_CONTAIN_WATER = "QRCodeURL_water";
    public static final String KEY_URL_CONTAIN_TRQCODE_OFFICE = "GoToonURL_Office";
    public static final String KEY_URL_CONTAIN_TRQCODE_QRCODE = "GoToonURL_QRCode";
    public static final String KEY_URL_CONTAIN_TRQCODE_FEED = "GoToonURL_CardAndGroup";

    //二维码下载
    public static final String KEY_URL_QRCODE_DOWNLOAD = "toon.mobi.qrcode.download";

    /**
     * Holds the same string as SCAN_RESULT, so either constant reads and writes the same extra.
     */
    public static final String EXTRA_NAME_SCAN_RESULT = "scanResult";

    // 二维码decode 与名片二维码 URL
    public static final String VALUE_DEFAULT_URL_CONTAIN_TRQCODE_FEED = "http://tqrcode.app.example/index.html?" + "frame:1" + "";
    /**
     * Built from the same page prefix as GENERATE_CODE_URL plus a marker, as the feed default
     * above is; the expression joins only literals, so it is still a compile-time constant.
     */
    public static final String VALUE_DEFAULT_URL_CONTAIN_TRQCODE_LOGIN = "http://tqrcode.app.example/index.html?" + "toon://qrcode/scanToLogin" + "";

    public static final String VALUE_DEFAULT_URL_CONTAIN_CONNECT = "connect/qrconnect?";

    public static final String VALUE_DEFAULT_URL_MOBI_SHARE = "share.app.example/";
    public static final String VALUE_DEFAULT_URL_CONTAIN_FIR_IM = "fir.im/ToonV26/";
    public static final String VALUE_DEFAULT_URL_CONTAIN_DI_CHAN = "http://app.estate.dev.vendor.example/qrCode/qrCode";
    public static final String VALUE_DEFAULT_URL_CONTAIN_QI = "http://generalBusiness.dev.vendor.example/qrCode/qrCode";
    //群聊二维码前缀
    public static final String PRE_QRCODE_CHATGROUP_MSG = "http://appdown.vendor.example/joinGroup?";
    public static final String VALUE_DEFAULT_URL_CONTAIN_TRQCODE_QRCODE = "http://tqrcode.app.example/index.html?" + "qrcode:1" + "";

    public static final String VALUE_DEFAULT_URL_CONTAIN_WEB_VIEW = "vendor.example/WebView";
    public static final String VALUE_DEFAULT_URL_CONTAIN_WATER = "vendor.example/Plugin";
    public static final String VALUE_DEFAULT_URL_CONTAIN_TRQCODE_PLUG = "http://tqrcode.app.example/index.html?" + "Plug:1" + "";
    public static final String VALUE_DEFAULT_URL_CONTAIN_TRQCODE_OFFICE = "http://tqrcode.app.example/index.html?" + "website:1" + "";

    /**
     * 默认的二维码编码
     */
    public static final String INPUT_ENCODEING_UTF_8 = "utf-8";

    /**
     * 默认的二维码绘制URL
     */
    public static final String CODE_DEFAULT_URL = "tqrcode.app.example/index.html?";

    /**
     * 默认的二维码url
     */
    public static final String GENERATE_CODE_URL = "http://tqrcode.app.example/index.html?";

    /**
     * Extra names are matched case-sensitively, so PHOTOS and photos would be different extras.
     */
    public static final String EXTRA_NAME_MESSAGE = "message";
    public static final String EXTRA_NAME_ACTIVITY = "activity";
    public static final String EXTRA_NAME_LEVEL = "level";
    public static final String EXTRA_NAME_RESULT = "extra_name_result";
    public static final String EXTRA_NAME_PHOTOS = "PHOTOS";

    /**
     * The default -1 is also below 15, so a check of the form level < BATTERY_LEVEL_LOW holds for
     * the default as well unless the default is tested first.
     */
    public static final int BATTERY_LEVEL_LOW = 15;
    public static final int BATTERY_LEVEL_DEFAULT = -1;

    public static final String EXTRA_NAME_USER_ID = "userId";

    //URL方式的注册类型
    public static final int REGISTER_TYPE_URL = 4;

    public static final String BACK_TITLE = "backTitle";

    //handle scan Result的标志位,是否处理
    public static final int SCAN_HANDLE_RESULT_FALSE = 0;
    /**
     * The flag is an int, not a boolean; any value other than 0 or 1 matches neither constant.
     */
    public static final int SCAN_HANDLE_RESULT_TRUE = 1;

    /**
     * The stored key differs in spelling and case from the constant's name, and lookups need that
     * exact string.
     */
    public static final String EXTRA_NORMAL_MEMBERSCOUNT = "groupMenBerCount";

    public static final String EXTRA_NAME_HANDLE_RESULT = "handleResult";

    //扫描结果
    public static final String SCAN_RESULT = "scanResult";

}
