/*
 * Mutable holder for one card's vcard data: status, type, two long ids, contact strings, an audit
 * flag, a link string, and two lists of info and link entries. Every field is read and written
 * through getters and setters that check nothing.
 */
package com.syvero.tcardlibrary.bean;

import java.util.List;

/**
 * vcard JSON 的 bean
 */

public class VcardBean {

    /**
     * 卡 的 状态
     * <p>正常: 0; </p>
     *<p>锁定: 1;</p>
     * <p>冻结: 2;</p>
     */
    private int cardStatus;

    /**
     * VCARD卡 的 类型简要：
     *
     * 1、个人名片：tcard_type:0
     *
     * 2、商家招牌:  tcard_type:1
     *
     * 3、职能名片：tcard_type:2
     */
    private int cardType;
    /**
     * 本地卡Card Id
     */
    private long originId;
    /**
     * 是否是 ：vcard
     */
    private int isRemake;

    /**
     * 本地卡 Tmail
     */
    private String tmail;

    /**
     * 手机号
     */
    private String phone;

    /**
     * vCard是否已经审核通过
     */
    private int auditPassedFlag;

    /**
     * 本地卡名片链接设置信息
     */
    private String strLink;

    /**
     * <photo/>
     * Photo
     */
    private String photo;
    /**
     * 名片名称 <name>姓名</name>
     */
    private String name;

    /**
     *  源卡下载链接
     */
    private String sourceUrl;

    /**
     * Held apart from originId; the bean keeps both long ids without relating them.
     */
    private long cardId;

    /**
     * vCard内容<info></info>,每一项代表名片中信息的一个属性（电话、邮箱、微信）
     */
    private List<VCardListItem> vInfo;

    /**
     * vCard内容<link></link>,每一项代表名片中信息的一个属性（电话、邮箱、微信）的链接设置的信息
     */
    private List<VCardLinkInfo> vLink;

    /**
     * Returns the raw int; values outside the documented 0, 1 and 2 are not rejected anywhere in
     * this bean.
     */
    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public int getCardType() {
        return cardType;
    }

    /**
     * Accepts any int; nothing limits it to the documented 0 to 2 range.
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public long getOriginId() {
        return originId;
    }

    public void setOriginId(long originId) {
        this.originId = originId;
    }

    public int getIsRemake() {
        return isRemake;
    }

    public void setIsRemake(int isRemake) {
        this.isRemake = isRemake;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stored as an int; the bean gives its values no meaning beyond holding them.
     */
    public int getAuditPassedFlag() {
        return auditPassedFlag;
    }

    public void setAuditPassedFlag(int auditPassedFlag) {
        this.auditPassedFlag = auditPassedFlag;
    }

    public String getStrLink() {
        return strLink;
    }

    public void setStrLink(String strLink) {
        this.strLink = strLink;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    /**
     * Returns the stored list reference itself, or null if none was set, so changes made through
     * the returned list show up in the bean.
     */
    public List<VCardListItem> getvInfo() {
        return vInfo;
    }

    /**
     * Stores the caller's list reference as is; later changes to that list are visible through
     * getvInfo.
     */
    public void setvInfo(List<VCardListItem> vInfo) {
        this.vInfo = vInfo;
    }

    /**
     * Like getvInfo: returns the stored link list reference, or null if it was never set.
     */
    public List<VCardLinkInfo> getvLink() {
        return vLink;
    }

    public void setvLink(List<VCardLinkInfo> vLink) {
        this.vLink = vLink;
    }

}
