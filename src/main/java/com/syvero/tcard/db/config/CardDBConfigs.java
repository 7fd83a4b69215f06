/*
 * Holds the integer codes that card records use for whether a card is the default, its type, its
 * audit and verification states, and its usage state. Each group numbers its codes on its own, so
 * the same number, 1 for example, means something different depending on which field it is
 * compared with.
 */
package com.syvero.tcard.db.config;

public class CardDBConfigs {

    /**
     * 是否是默认名片：NO_DEFAULT_CARD：非默认名片；DEFAULT_CARD 默认名片
     */
    public static final int NO_DEFAULT_CARD = 0; // 非默认名片

    public static final int DEFAULT_CARD = 1;    // 默认名片

    public static final int CARD_TYPE_PERSON = 1;  //个人名片

    public static final int CARD_TYPE_ORG = 2;     //机构名片

    public static final int CARD_TYPE_STAFF = 3;   //员工名片

    public static final int CARD_AUDIT_STATUS_ON = 0;        //名片审核状态(未上传进行中)

    public static final int CARD_AUDIT_STATUS_PASS = 1;      //名片审核状态(审核通过)

    public static final int CARD_AUDIT_STATUS_DENY = 2;      //名片审核状态(审核拒绝)

    public static final int CARD_AUDITPASSEDFLAG_ON = 0;     //名片认证状态(未认证)

    public static final int CARD_AUDITPASSEDFLAG_YES = 1;    //名片认证状态(认证通过)

    /**
     * Usage codes run from 0 to 3; 0 is also the default of an unset int field.
     */
    public static final int CARD_USE_STATUS_DISABLE = 0; // 禁用

    public static final int CARD_USE_STATUS_ENABLE = 1; // 可用

    public static final int CARD_USE_STATUS_TRANSFER = 2; // 已转让

    public static final int CARD_USE_STATUS_AUTHOR = 3; // 被授权
}
