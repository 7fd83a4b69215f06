/*
 * Gathers the card reader's shared constants: activity request codes, intent extra keys, card
 * relation and kind markers, reserved negative IDs for fixed list entries, entry-source and
 * back-navigation flags, and the protocol URLs and parameter keys used to route clicks. These are
 * plain compile-time constants with no behavior. Callers compare received values against them or
 * put them into intents and URLs. Changing a value changes what every sender and matcher that uses
 * it agrees on.
 */
package com.syvero.tcreader.config;

public class TcreaderConfig {

    /**
     * Activity results are matched only by request code, so a new code here must differ from every
     * other code the same activity uses, including READER_REQUEST_CODE (10001).
     */
    public static final int REQUEST_CODE_MORE_INFO = 100;//点击更多按钮去收藏

    public static final int REQUEST_CODE_OTHER_LINK = 101;//打开其他链接

    public static final int REQUEST_CODE_OPEN_PLUGIN = 102;//打开插件

    public static final int REQUEST_CODE_OPEN_APP = 103;//打开app

    public static final int REQUEST_CODE_OPEN_EVENT = 104;//打开事件

    public static final int REQUEST_CODE_EDIT_BASECONTENT = 105;//打开基本信息

    public static final int REQUEST_CODE_ADD_INSTEREST = 106;//添加兴趣

    public static final int REQUEST_CODE_EDIT_CUSTOM_FIELD = 107;//编辑自定义字段

    public static final int REQUEST_CODE_ADD_CUSTOM_FIELD = 108;//添加自定义字段

    public static final int REQUEST_CODE_ENTER_AUTH = 109;//打开工作认证

    public static final int REQUEST_CODE_SERVICE_ITEM = 110;//点击Mwap的返回

    /**
     * Holds the same string as VCardConfig.VCARD_TEL, so code using either constant matches the
     * same vCard key.
     */
    public static final String VCARD_TEL = "TEL#WORK";

    public static final String FROM_TCARDURL = "fromUrl";

    public static final String TO_TCARDURL = "toUrl";

    //other
    public static final String CARD_TYPE_FRIEND = "1";

    public static final String CARD_TYPE_SELF = "2";

    /**
     * Card relation types are strings ("0" stranger, "1" friend, "2" self). They are separate from
     * the integer CARD_TYPE_PERSON and CARD_TYPE_ORG constants below, even where the digits
     * coincide.
     */
    public static final String CARD_TYPE_STRANGER = "0";

    /**
     * session里面卡片卡片历史连接跳转到墙外浏览器
     */
    public static final String BACK_PATH_UP = "1";

    /**
     * Integer card kinds. CARD_TYPE_STAFF shares the value 1 with CARD_TYPE_PERSON, so the int
     * alone cannot tell a staff card from a person card.
     */
    public static final int CARD_TYPE_PERSON = 1;

    public static final int CARD_TYPE_ORG = 2;

    public static final int CARD_TYPE_STAFF = 1;

    /**
     * Fixed entries use negative IDs from -5 to -13. These numbers are not in declaration order
     * (CUSTOMER is -13 while ID_COMPANY_SET is -12), so check all of them before choosing a new
     * value.
     */
    public static final int ID_RECOMMEND_CARD = -5; // 综合推荐卡片的ID

    public static final int ID_OPEN_EVENT = -6;     // 综全开放活动的ID

    public static final int ID_ANNOUNCEMENT = -7;   // 公告的ID

    public static final int CARD = -8;              // 名片夹的ID

    public static final int GROUP = -9;             // 群组的ID

    public static final int CUSTOMER = -13;         // 客户的ID

    public static final int ID_TELL_US = -10;       // 告诉我们的ID

    public static final int ID_SHARE = -11;         // 推荐我们的ID

    public static final int ID_COMPANY_SET = -12;   // 组织设置

    public static final String REFRESH_TCREADER = "broadcast_refresh";   // 刷新

    /**
     * Collect results are ints, with 0 meaning failure and 1 success. Compare against these
     * constants rather than treating any non-zero value as success.
     */
    public static final int COLLECT_STATUS_DEFEAT = 0;   // 失败

    public static final int COLLECT_STATUS_SUCCEED = 1;   // 成功

    public static final int OPERATIOIN_SHOW = 1;   // 有操作标

    public static final int OPERATIOIN_NO_SHOW = 0;   // 没操作标

    //跳转入口参数，0 二维码 1 搜索 9 app
    public static final String JUMP_MWAP_FROMWHERE_QR = "0";

    public static final String JUMP_MWAP_FROMWHERE_SEARCH = "1";

    public static final String JUMP_MWAP_FROMWHERE_OTHER = "9";

    public static final int READER_REQUEST_CODE = 10001;//去阅读

    public static final int READER_REQUEST_FINISH_CODE = 999;//去阅读完成时刷新的code

    public static final String LINK_URL = "linkurl";//从app跳转过来

    public static final String CARD_TYPE = "cardType";

    /**
     * 在app扫码进入tcard的url后缀 后面拼接上faceID
     */
    public static final String JOINT_URL = "/card?faceId=";

    public static final String ASPECT = "aspect";
    /**控制tcard返回page的页面状态*/
    public static final String TCREADER_CONTRO_WEBVIEW_BACK = "0";

    /**
     * Back-navigation states are strings "0", "1" and "2". They are compared as text, so the
     * integer 1 does not match.
     */
    public static final String TCREADER_CONTRO_VIEW_BACK = "1";

    public static final String TCREADER_CONTRO_PAGE_BACK = "2";
    /**WebView h5里面判断类型*/
    public static final String H5_CRYPTHONYM = "0";

    public static final String H5_FRIEND = "1";

    public static final String H5_OTHER = "9";
    /**网页版卡片404、重定向和500的默认URL*/
    public static final String ECRAEATE_ERROR_URL = "127.0.0.1:6781";

    /**
     * 常用的链接网址和邮箱
     */
    public static final String PROTOCOL_HEADER_HTTP = "http:";
    /**
     * The http and https prefixes stop at the colon, while the custom scheme prefix includes "//".
     * A prefix check with the http constants therefore accepts a URL whether or not slashes follow
     * the colon.
     */
    public static final String PROTOCOL_HEADER_HTTPS = "https:";
    public static final String PROTOCOL_HEADER_TOON = "toon://";
    public static final String SEND_MAIL_PARAMS = "emailAddress";
    public static final String CALL_PHONE_PARAMS = "phoneNumber";
    public static final String VCARD_EXTEND_TMAIL = "X-TOON-TMAIL";
    /**
     * Used as a separator in keys such as TEL#WORK.
     */
    public static final String POUND_SIGN = "#";
    /**
     * 打开卡片恢复界面
     */
    public static final String TOON_PROTOCOL_OPENORACTIVITY = "toon://tcardprovider/openQRActivity";

    /**
     * 点击链接启动到默认浏览器页面
     */
    public static final String TOON_PROTOCOL_LINK = "toon://cardreader/openLink";

    /**
     * 打开收件箱email收件箱
     */
    public static final String TOON_PROTOCOL_OPENEMAIL = "toon://cardreader/openEmail";

    public static final String TOON_PROTOCOL_OPENETMAIL = "toon://cardreader/openTmail";

    public static final String TOON_PROTOCOL_PARAMS = "?params=";

    /**
     * 打开会话
     */
    public static final String TOON_PROTOCOL_OPENCHAT = "toon://message/openChat";

    /**
     * 打开会话 common聊天消息 52
     */
    public static final String SESSION_TYPE_SIMPLE_CHAR = "52";

    /** 打开tmail 101 文本消息*/
    public static final String SESSION_TYPE_TMAIL_SIMPLE_CHAR = "101";

    /**
     * 点击电话端弹出拨号界面
     */
    public static final String TOON_PROTOCOL_OPENPHONE = "toon://cardreader/openPhone";

    /**
     * 拉起图片预览界面
     */
    public static final String TOON_PROTOCOL_OPEN_BIG_ICON = "toon://cardreader/savePhoto";

    /**
     * 保存图片或二维码（唤起对话框）
     */
    public static final String TOON_PROTOCOL_OPERATIONMARK = "toon://cardreader/operationMark";

    /**
     * 名片预览和其他卡片卡片交换名片
     */
    public static final String TOON_PROTOCOL_APPDISPLAY = "toon://tnwebappui/openapp";

    /**
     * Protocol URL that opens the card exchange view, used together with TOON_PROTOCOL_APPDISPLAY
     * for previewing and exchanging cards.
     */
    public static final String TOON_PROTOCOL_EXCHANGECARDVIEW = "toon://contact/exchangeCardView";


}
