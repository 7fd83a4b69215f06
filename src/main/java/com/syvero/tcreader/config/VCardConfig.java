/*
 * Names the vCard property keys the reader uses. These are standard fields such as N, TEL, ADR,
 * ORG, TITLE, BDAY and PHOTO, plus X-TOON- extension keys for data the standard lacks, such as
 * linked card ID, card source, audit flag and update time. Keys carrying a type put '#' between
 * property and type, as in TEL#WORK and EMAIL#WORK.
 */
package com.syvero.tcreader.config;

public class VCardConfig {

    public static final String VCARD_N = "N";
    public static final String VCARD_TEL = "TEL#WORK";
    public static final String VCARD_ADR = "ADR";
    public static final String VCARD_EMAIL = "EMAIL#WORK";
    public static final String VCARD_ORG = "ORG";
    /**
     * Not a standard vCard property name: the department is kept under its own key beside ORG
     * instead of as an ORG component.
     */
    public static final String VCARD_DEPARTMENT = "ORG-DEPARTMENT";
    public static final String VCARD_TITLE = "TITLE";
    public static final String VCARD_BIRTHDAY = "BDAY";
    public static final String VCARD_EXTENDS_IS_REMARK = "X-TOON-IS-REMARK";
    public static final String VCARD_EXTENDS_ORIGIN_ID = "X-TOON-ORIGIN-ID";

    /**
     * 过期卡片的assetID
     */
    public static final String VCARD_DISCARAD = "card_discard";

    /**
     * 卡片扩展字段之Tmail
     */
    public static final String VCARD_EXTEND_TMAIL = "X-TOON-TMAIL";

    /**
     * 卡片扩展字段之关联的卡片cardId
     */
    public static final String VCARD_EXTEND_CARDID = "X-TOON-CARD-ID";

    /**
     * 卡片扩展字段之卡片来源
     */
    public static final String VCARD_EXTEND_CARDTYPE = "X-TOON-CARD-TYPE";

    /**
     * 卡片扩展信息是否认证
     */
    public static final String VCARD_EXTEND_AUDIT_PASSED = "X-TOON-CARD-AUDIT-PASSED-FLAG";
    /**
     * 卡片更新时间
     */
    public static final String VCARD_EXTEND_UPDATE = "X-TOON-VCARD-UPDATE-TIME";

    public static final String VCARD_EXTEND_LINK = "X-TOON-LINKS";

    public static final String VCARD_EXTEND_GENDER = "X-TOON-GENDER";

    public static final String VCARD_PHOTO = "PHOTO";

    public static final String VCARD_SOURCE = "SOURCE";

}
