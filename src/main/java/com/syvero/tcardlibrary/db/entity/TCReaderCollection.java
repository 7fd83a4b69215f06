/*
 * Plain data holder for one collected card: text fields for its identifiers, URLs, title forms and
 * avatar, a nullable Integer named initial, an int status, and two long timestamps. It has no
 * logic; values go in through the all-fields constructor or the setters and come out through the
 * getters, and DaoSession registers it with TCReaderCollectionDao for storage.
 */
package com.syvero.tcardlibrary.db.entity;

public class TCReaderCollection {

    private String cardId;
    private String vcardUrl;
    private String cardDomain;
    private String title;
    private String avatar;
    private String tmail;
    private String titlePinyin;
    /**
     * Boxed Integer, so an absent value can be kept as null, unlike cardStatus and the timestamps,
     * which are primitives and default to 0 when not set.
     */
    private Integer initial;
    private String sTitlePinYin;
    private String titleShortPY;

    /**
     * No range is checked for this status; any int is accepted.
     */
    private int cardStatus;

    /**
     * createTime and updateTime are plain longs with no unit or clock enforced here; the
     * no-argument constructor leaves both at 0.
     */
    private long createTime;
    private long updateTime;


    public int getCardStatus() {
        return this.cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getTitleShortPY() {
        return this.titleShortPY;
    }

    public void setTitleShortPY(String titleShortPY) {
        this.titleShortPY = titleShortPY;
    }

    public String getSTitlePinYin() {
        return this.sTitlePinYin;
    }

    public void setSTitlePinYin(String sTitlePinYin) {
        this.sTitlePinYin = sTitlePinYin;
    }

    public Integer getInitial() {
        return this.initial;
    }

    public void setInitial(Integer initial) {
        this.initial = initial;
    }

    public String getTmail() {
        return this.tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCardDomain() {
        return this.cardDomain;
    }

    public void setCardDomain(String cardDomain) {
        this.cardDomain = cardDomain;
    }

    public String getCardId() {
        return this.cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getVcardUrl() {
        return this.vcardUrl;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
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

    public String getTitlePinyin() {
        return this.titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }

    /**
     * Assigns every field in the order given, with no checks or defaults, so null strings and a
     * null initial are stored as passed. Many adjacent parameters are Strings, so swapping two
     * arguments still compiles and silently stores values in the wrong fields.
     */
    public TCReaderCollection(String cardId, String vcardUrl, String cardDomain, String title, String avatar, String tmail, String titlePinyin, Integer initial, String sTitlePinYin, String titleShortPY,int cardStatus, long createTime, long updateTime) {
        this.cardId = cardId;
        this.vcardUrl = vcardUrl;
        this.cardDomain = cardDomain;
        this.title = title;
        this.avatar = avatar;
        this.tmail = tmail;
        this.titlePinyin = titlePinyin;
        this.initial = initial;
        this.sTitlePinYin = sTitlePinYin;
        this.titleShortPY = titleShortPY;
        this.cardStatus = cardStatus;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * Leaves every reference field null and every primitive at 0, ready to be filled through the
     * setters.
     */
    public TCReaderCollection() {
    }

   }
