/*
 * Holds one card's details: identity and owner fields, display fields, two info strings,
 * timestamps, a version, and several integer state codes. Values are stored exactly as given and
 * nothing is checked, so the state fields can hold any int, not only the codes defined in
 * CardDBConfigs. It implements IRouter but adds only accessors and two constructors.
 */
package com.syvero.tcard.db.entity;

import com.solbeto.router.interfaces.IRouter;

public class TCardInfo implements IRouter {
    /**
     * A String id kept apart from the numeric cardId; neither is set from the other.
     */
    private String id;
    private String vcardUrl;
    /**
     * 卡片ID
     */
    private long cardId;
    /**
     * 用户域名
     */
    private String userDomain;
    /**
     * 卡片类型
     */
    private int cardType;
    /**
     * 用户ID
     */
    private long userId;

    private String tcardUrl;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 标题
     */
    private String title;
    /**
     * 社交信息
     */
    private String linkInfo;
    /**
     * 商务信息
     */
    private String vcardInfo;
    /**
     * 卡片所属TOON
     */
    private long toonType;
    /**
     * 标题拼音
     */
    private String titlePinyin;

    /**
     * 卡片创建时间
     */
    private long createTime;

    /**
     * 卡片最后修改时间
     */
    private long updateTime;

    /**
     * 卡片状态(启用, 转让, 授权)
     */
    private int status;
    /**
     * 名片版本号
     */
    private long version;
    private String tmail;

    /**
     * 名片审核状态(未上传\审核通过\审查拒绝)
     */
    private int auditStatus;

    /**
     * 是否是默认名片;0:否;1:是;
     */
    private int defaultCardFlag;

    /**
     * 认证状态(未认证\认证通过)
     */
    private int auditPassedFlag;

    /**
     * The codes CardDBConfigs gives for this field are CARD_AUDITPASSEDFLAG_ON (0) and
     * CARD_AUDITPASSEDFLAG_YES (1).
     */
    public int getAuditPassedFlag() {
        return auditPassedFlag;
    }

    public void setAuditPassedFlag(int auditPassedFlag) {
        this.auditPassedFlag = auditPassedFlag;
    }

    /**
     * CardDBConfigs gives 0 for in progress, 1 for passed and 2 for denied; the setter accepts any
     * int.
     */
    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * CardDBConfigs gives the CARD_USE_STATUS codes 0 to 3, where 2 is transferred and 3 is
     * authorized.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getToonType() {
        return toonType;
    }

    public void setToonType(long toonType) {
        this.toonType = toonType;
    }

    public String getVcardInfo() {
        return vcardInfo;
    }

    public void setVcardInfo(String vcardInfo) {
        this.vcardInfo = vcardInfo;
    }

    public String getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTcardUrl() {
        return tcardUrl;
    }

    public void setTcardUrl(String tcardUrl) {
        this.tcardUrl = tcardUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * CardDBConfigs gives the type codes 1 to 3; the default of 0 matches none of them.
     */
    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getUserDomain() {
        return userDomain;
    }

    public void setUserDomain(String userDomain) {
        this.userDomain = userDomain;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }

    public String getVcardUrl() {
        return vcardUrl;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
    }

    /**
     * 0 matches NO_DEFAULT_CARD and 1 matches DEFAULT_CARD.
     */
    public int getDefaultCardFlag() {
        return defaultCardFlag;
    }

    public void setDefaultCardFlag(int defaultCardFlag) {
        this.defaultCardFlag = defaultCardFlag;
    }

    /**
     * The last three parameters come in the order defaultCardFlag, auditStatus, auditPassedFlag,
     * which differs from the order the fields are declared in; since they are all int, swapped
     * arguments still compile without any warning.
     */
    public TCardInfo(String id, String vcardUrl, long cardId, String userDomain, int cardType, long userId, String tcardUrl, String avatar, String title, String linkInfo, String vcardInfo, long toonType, String titlePinyin, long createTime, long updateTime, int status, long version, String tmail, int defaultCardFlag, int auditStatus, int auditPassedFlag) {
        this.id = id;
        this.vcardUrl = vcardUrl;
        this.cardId = cardId;
        this.userDomain = userDomain;
        this.cardType = cardType;
        this.userId = userId;
        this.tcardUrl = tcardUrl;
        this.avatar = avatar;
        this.title = title;
        this.linkInfo = linkInfo;
        this.vcardInfo = vcardInfo;
        this.toonType = toonType;
        this.titlePinyin = titlePinyin;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.status = status;
        this.version = version;
        this.tmail = tmail;
        this.defaultCardFlag = defaultCardFlag;
        this.auditStatus = auditStatus;
        this.auditPassedFlag = auditPassedFlag;
    }

    /**
     * Leaves strings null and numbers 0, and 0 equals NO_DEFAULT_CARD, CARD_AUDIT_STATUS_ON,
     * CARD_AUDITPASSEDFLAG_ON and CARD_USE_STATUS_DISABLE.
     */
    public TCardInfo() {
    }
}
