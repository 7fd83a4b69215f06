/*
 * Constant holder with no state or methods. It defines vcard property names and extension keys,
 * relation codes, Chinese display labels for reader fields, a status code, and path fragments for
 * card pages.
 */
package com.syvero.tcardlibrary.config;

public class TCardConfig {
    /**
     * 参数错误
     */
    public static final String PARAMS_ERROR = "参数错误";
    /**
     * Relative storage path with no leading slash, unlike the TCARD_PATH fragments further down.
     */
    public static final String STORE_PATH = "toon/vcard";
    public static final String VCARD_PHOTO = "PHOTO";
    public static final String VCARD_ORG = "ORG";
    public static final String VCARD_N = "N";
    public static final String VCARD_TITLE = "TITLE";
    public static final String VCARD_ADR = "ADR";

    /**
     * 卡片关系------------------------------------------------------------
     * 陌生人
     */
    public static final String RELATION_STRANGER = "0";
    /**
     * 朋友
     */
    public static final String RELATION_FRIEND = "1";


    /**
     *卡片更新字段
     */
    public static final String VCARD_EXTEND_UPDATE = "X-TOON-VCARD-UPDATE-TIME";
    /**
     * Every extension key here shares the X-TOON- prefix, following the vCard convention that X-
     * names are non-standard extensions.
     */
    public static final String VCARD_EXTEND_TMAIL = "X-TOON-TMAIL";
    public static final String VCARD_EXTEND_CARDID = "X-TOON-CARD-ID";
    public static final String VCARD_EXTEND_GENDER = "X-TOON-GENDER";
    public static final String VCARD_EXTENDS_IS_REMARK = "X-TOON-IS-REMARK";
    public static final String VCARD_EXTENDS_ORIGIN_ID = "X-TOON-ORIGIN-ID";
    public static final String VCARD_EXTEND_LINK = "X-TOON-LINKS";
    public static final String VCARD_EXTEND_CARDTYPE = "X-TOON-CARD-TYPE";
    public static final String VCARD_EXTEND_AUDIT_PASSED = "X-TOON-CARD-AUDIT-PASSED-FLAG";

    /**
     * vCard源
     */
    public static final String VCARD_SOURCE = "SOURCE";
    public static final String VCARD_DEPARTMENT = "ORG-DEPARTMENT";
    public static final String VCARD_TEL = "TEL#WORK";
    public static final String VCARD_EMAIL = "EMAIL#WORK";
    public static final String VCARD_BIRTHDAY = "BDAY";

    //阅读者界面字段翻译
    public static final String VCARD_READER_TITLE_TELEPHONE = "联系电话";
    /**
     * Chinese display labels for reader fields; only the Tmail label is in Latin letters.
     */
    public static final String VCARD_READER_TITLE_DEPARTMENT = "部门";
    public static final String VCARD_READER_TITLE_EMAIL = "电子邮件";
    public static final String VCARD_READER_TITLE_BIRTHDAY = "生日";
    public static final String VCARD_READER_TITLE_ADDRESS = "地址";
    public static final String VCARD_READER_TITLE_ORG = "公司";
    public static final String VCARD_READER_TITLE_POST = "职位";
    public static final String VCARD_READER_TITLE_TMAIL = "Tmail";
    public static final String VCARD_READER_TITLE_GENDER = "性别";

    /**
     * 对应 vCard 验证的 状态码
     */
    public static final String VCARD_DISCARAD = "card_discard";

    /**
     * TCARD卡片跳转到app的路由路径
     */
    public static final String TCARD_PATH_CARD_JS = "card.js";
    /**
     * Hash fragment ending in '=', so a face id value goes directly after it.
     */
    public static final String TCARD_PATH_CARD_FACEID = "#/card?faceId=";
    public static final String TCARD_PATH_INDEX_HTML = "/index.html";
    /**
     * Same value as TCARD_PATH_INDEX_HTML, but the two are separate constants, so changing one
     * does not change the other.
     */
    public static final String TCARD_PATH_URL_SUFFIX = "/index.html";
    /**
     * JavaScript assignment prefix that includes the trailing space after '='; putting it before
     * card JSON text gives a script that sets window.card.
     */
    public static final String TCARD_PATH_JS_HEAD_WINDOW_CARD = "window.card = ";
    /**
     * The JSON and JS variants of the static card file differ only in their extension.
     */
    public static final String TCARD_PATH_STATIC_CARD_JSON = "/static/card.json";
    public static final String TCARD_PATH_STATIC_CARD_JS= "/static/card.js";
}
