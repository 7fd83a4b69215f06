package com.syvero.tcard.configs;

/**
 * @description:其中性别字段比较特殊，单独储存性别需要添加 X-TOON-GENDER 属性
 * 每个属性都对应有属性值，此类只是获取vCardIndo中的值
 */
public class VCardConfigs {
    //头像
    public static final String VCARD_PHOTO = "PHOTO";
    //名字
    public static final String VCARD_N = "N";
    //职位
    public static final String VCARD_TITLE = "TITLE";
    //固定电话
    public static final String VCARD_TEL = "TEL#WORK";
    //邮箱
    public static final String VCARD_EMAIL = "EMAIL#WORK";
    //地址
    public static final String VCARD_ADR = "ADR";
    //生日
    public static final String VCARD_BIRTHDAY = "BDAY";
    //性别 男为0,女为1,
    public static final String VCARD_EXTEND_GENDER = "X-TOON-GENDER";
    //机构卡 需要关联机构卡的tmail
    public static final String VCARD_EXTEND_TMAIL = "X-TOON-TMAIL";
    //名片id
    public static final String VCARD_EXTEND_CARDID = "X-TOON-CARD-ID";
    //名片类型
    public static final String VCARD_EXTEND_CARDTYPE = "X-TOON-CARD-TYPE";
    //更新时间
    public static final String VCARD_EXTEND_UPDATE = "X-TOON-VCARD-UPDATE-TIME";
    //是否审核通过 "0": 待审核 "1":通过  “2”:被拒绝
    public static final String VCARD_EXTEND_AUDIT_PASSED = "X-TOON-CARD-AUDIT-PASSED-FLAG";
    //所属的链接
    public static final String VCARD_EXTEND_LINK = "X-TOON-LINKS";
    //标记个人名片是否是备注名片里面存储特定字段
    public static final String VCARD_EXTENDS_IS_REMARK = "X-TOON-IS-REMARK";
    //标记原始名片ID，只有备注名片里面存储特定字段
    public static final String VCARD_EXTENDS_ORIGIN_ID = "X-TOON-ORIGIN-ID";
    //所属的公司
    public static final String VCARD_ORG = "ORG";
    //所属的部门
    public static final String VCARD_DEPARTMENT = "ORG-DEPARTMENT";
    //个人卡
    public static final String VCARD_SOURCE = "SOURCE";
}
