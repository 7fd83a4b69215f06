/*
 * Shared constants for the app: request and result codes, Intent extra and bundle key names,
 * publish-status and register-type codes, a default map location, log field values, and storage
 * paths under external storage. Every field is implicitly public static final, so any class that
 * implements or imports the interface reads them directly. Several codes are built from one
 * another, so changing a base value shifts every code derived from it.
 */
package com.calsatec.common.base;

import android.os.Environment;

public interface CommonConfig {

    /**
     * Request codes chain from this value: photo is 1, camera is 2 and photo edit is 3. They must
     * stay distinct from other request codes handled by the same activity.
     */
    int REQ_FROM_PHOTO = 1;
    int REQ_FROM_CAMERA = REQ_FROM_PHOTO + 1;
    int REQ_FROM_PHOTOEDIT = REQ_FROM_CAMERA + 1;

    /**
     * Card-creation result codes: picture is 1200, picture edit is 1201, and map is 1500 (1200 +
     * 300).
     */
    int CREATE_CARD_FOR_RESULT_PICTURE = 1200;
    int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = CREATE_CARD_FOR_RESULT_PICTURE + 1;
    int CREATE_CARD_FOR_RESULT_MAP = CREATE_CARD_FOR_RESULT_PICTURE + 300;

    String LINK_TYPE_FEED = "1";
    String LINK_TYPE_OTHER = "0";
    String EXTENSIBLE_MESSAGE_INPUT_FUNCTION_GROUP_KEY = "messageInputFunctionGroup";
    String EXTENSIBLE_MESSAGE_INPUT_FUNCTION_SINGLE_KEY = "messageInputFunctionSingle";

    String EXTENSIBLE_NOTICE_LEFT_MENU_KEY = "noticeLeftMenu";
    String EXTENSIBLE_NOTICE_RIGHT_MENU_KEY = "noticeRightMenu";


    /**
     * Extra keys only work when the sender and the receiver use the same constant.
     */
    String TITLE = "title";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";

    String SOURCE = "source";
    String BACK_TITLE = "backTitle";
    String ASPECT = "aspect";
    String SCAN_RESULT = "scanResult";
    String FONT_LEVEL_KEY = "fontLevel";
    String DATA = "data";
    String RESOLVE = "resolve";
    String RESULT_TYPE = "resultType";

    int RESULT_CODE_REFRESH = 12315;
    String THEME_STATUS = "theme_status";

    /**
     * max page size
     */
    String PAGE_SIZE = "9999";

    /**
     * 三段扫码默认跳转url
     */
    String CODE_DEFAULT_URL = "tqrcode.example/index.html?";

    /**
     * 已注册，可被注册用户自行决定
     */
    int APP_PUB_STATUS_SELF = 0;

    /**
     * 已注册，所有人可见
     */

    int APP_PUB_STATUS_ALL = APP_PUB_STATUS_SELF + 1;

    /**
     * 已注册，指定用户可见
     */
    int APP_PUB_STATUS_FRIEND = APP_PUB_STATUS_SELF + 2;

    /**
     * 未注册
     */

    int APP_PUB_STATUS_UNCONCERN = APP_PUB_STATUS_SELF - 1;

    /**
     * A fixed coordinate pair in decimal degrees; the two values belong together and should change
     * together.
     */
    double DEFAULT_LOCATION_LATITUDE = 39.996598;
    double DEFAULT_LOCATION_LONGITUDE = 116.457803;


    /**
     * Apart from APP_DIR_NAME, these are not compile-time constants. They are computed once, when
     * this nested interface is first initialized, and do not follow later changes to the storage
     * state.
     */
    public interface Tmail_File_Path {
        String APP_DIR_NAME = "tmail";
        String DIR_APP_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_DIR_NAME;
        String DIR_APP_CACHE = DIR_APP_NAME + "/" + "cache";
        String DIR_APP_LOG = DIR_APP_NAME + "/log";
        /**
         * The crash and download paths end with a slash and the others do not, so callers must
         * join file names differently for each.
         */
        String DIR_APP_CRASH_LOG = DIR_APP_NAME + "/crash/";
        String DIR_APP_DOWNLOAD = DIR_APP_NAME + "/download/";
        String DIR_APP_CACHE_VOICE = DIR_APP_NAME + "/voice";
        String DIR_APP_CACHE_VIDEO = DIR_APP_NAME + "/videos";
        String DIR_APP_CACHE_FILE = DIR_APP_NAME + "/files";
        String DIR_APP_CACHE_VIDEO_THUMBNAIL = DIR_APP_NAME + "/thumbnails"; // 视频缩略图
        String DIR_APP_CACHE_CAMERA = DIR_APP_NAME + "/camera";
        String DIR_APP_CACHE_IMAGE_BIG = DIR_APP_NAME + "/imagebig";
        String DIR_APP_CACHE_IMAGE_COMPRESS = DIR_APP_NAME + "/imagecompress";

        String DOWNLOAD_BASE_URL = "file:///data/data/com.syvero.toon/syvero/domain/";
    }

    public static final String TOONLOG_DATAVERSION = "4";
    public static final String TOONLOG_SINGLE_DATAVERSION = "6";
    public static final String TOONLOG_OPERATIONTYPE_START = "1";
    public static final String TOONLOG_OPERATIONTYPE_EXIT = "2";
    public static final String TOONLOG_OPERATIONTYPE_KILL = "6";
    public static final String TOONLOG_OPERATIONTYPE_LOGIN = "5";


    /**
     * 使用范围-无
     */
    int USE_SCOPE_CARD_AND_GROUP = -3;
    /**
     * 服务号类型
     */
    int REGISTER_TYPE_APP = 1;

    /**
     * 服务号类型 -- 任意关联(跳转)
     */
    int REGISTER_TYPE_LINK = 2;

    /**
     * 服务号类型 -- 群聊接入
     */
    int REGISTER_TYPE_GROUPCHAT_LINK = 3;

    /**
     * 服务号类型 -- url接入
     */
    int REGISTER_TYPE_URL = 4;


    /**
     * 服务号类型 -- 所有服务号类型
     */
    int REGISTER_TYPE_ALL = -1;

    //--------------公众号--(visitType)--------
    //--------------是否打开原生界面或嵌入的webview界面 0:native  1:Web--------
    int VISIT_TYPE_NATIVE = 0;

    int VISIT_TYPE_WEB = 1;

}
