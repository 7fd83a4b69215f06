/*
 * Search item for one tcard contact, a TSearchBaseVo holding card and owner ids, avatar, display
 * and remark names with full and short pinyin, the SearchKeyVo matched in each name, contact type,
 * status, phone, URL and a sort order. compareTo orders items by cardOrder ascending. The six
 * filter fields are filled only together through setFilterData, which lower-cases the pinyin
 * values and turns empty ones into a single space; they have getters but no setters of their own.
 */
package com.syvero.search.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;

public class TCardVo extends TSearchBaseVo implements Serializable,Comparable<TCardVo> {
    private String cardId;//tcard的id
    private String myCardId;//我的Id
    private String avatarId;//ava
    private String myUserDomain;
    private String titleName;//nickName
    /**
     * Match information for titleName; null until setTitleNameSearchKey is called.
     */
    private SearchKeyVo titleNameSearchKey;//titleName的关键字
    private String titleNamePinyin;
    private String titleNameShortPinyin;
    private String remarkName;//markname
    private String remarkNamePinyin;
    /**
     * Match information for remarkName, kept apart from the title match so each name carries its
     * own result.
     */
    private SearchKeyVo remarkNameSearchKey;
    private String remarkNameShortPinyin;
    private String customType;//自定义类型
    private String phoneNum;
    private String tCardUrl;

    /**
     * No individual setters exist for these six fields; setFilterData is the only way to assign
     * them, so each stays null until it runs.
     */
    private String filterName;
    private String filterNamePinyin;
    private String filterNameShortPinyin;
    private String filterRemarkName;
    private String filterRemarkNamePinyin;
    private String filterRemarkNameShortPinyin;



    private String contactTypeCode;
    private String contactTypeName;
    private String contactStatus;//联系状态
    /**
     * Sort key read by compareTo; 0 until set.
     */
    private int cardOrder;//排序

    /**
     * Accessor names use TCardUrl while the field is tCardUrl.
     */
    public String getTCardUrl() {
        return tCardUrl;
    }

    public void setTCardUrl(String tCardUrl) {
        this.tCardUrl = tCardUrl;
    }

    public SearchKeyVo getRemarkNameSearchKey() {
        return remarkNameSearchKey;
    }

    public void setRemarkNameSearchKey(SearchKeyVo remarkNameSearchKey) {
        this.remarkNameSearchKey = remarkNameSearchKey;
    }

    public SearchKeyVo getTitleNameSearchKey() {
        return titleNameSearchKey;
    }

    public void setTitleNameSearchKey(SearchKeyVo titleNameSearchKey) {
        this.titleNameSearchKey = titleNameSearchKey;
    }

    public String getContactTypeCode() {
        return contactTypeCode;
    }

    public void setContactTypeCode(String contactTypeCode) {
        this.contactTypeCode = contactTypeCode;
    }

    public String getContactTypeName() {
        return contactTypeName;
    }

    public void setContactTypeName(String contactTypeName) {
        this.contactTypeName = contactTypeName;
    }

    public String getTitleNameShortPinyin() {
        return titleNameShortPinyin;
    }

    public void setTitleNameShortPinyin(String titleNameShortPinyin) {
        this.titleNameShortPinyin = titleNameShortPinyin;
    }

    public String getRemarkNameShortPinyin() {
        return remarkNameShortPinyin;
    }

    public void setRemarkNameShortPinyin(String remarkNameShortPinyin) {
        this.remarkNameShortPinyin = remarkNameShortPinyin;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getMyCardId() {
        return myCardId;
    }

    public void setMyCardId(String myCardId) {
        this.myCardId = myCardId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleNamePinyin() {
        return titleNamePinyin;
    }

    public void setTitleNamePinyin(String titleNamePinyin) {
        this.titleNamePinyin = titleNamePinyin;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemarkNamePinyin() {
        return remarkNamePinyin;
    }

    public void setRemarkNamePinyin(String remarkNamePinyin) {
        this.remarkNamePinyin = remarkNamePinyin;
    }

    public String getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(String contactStatus) {
        this.contactStatus = contactStatus;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getCardOrder() {
        return cardOrder;
    }

    public void setCardOrder(int cardOrder) {
        this.cardOrder = cardOrder;
    }

    /**
     * Subtracts the two cardOrder values: for 3 against 7 it returns -4, so this card sorts first;
     * equal orders give 0.
     */
    @Override
    public int compareTo(@NonNull TCardVo o) {
        return this.cardOrder - o.cardOrder;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getFilterNamePinyin() {
        return filterNamePinyin;
    }

    public String getFilterNameShortPinyin() {
        return filterNameShortPinyin;
    }

    public String getFilterRemarkName() {
        return filterRemarkName;
    }

    public String getFilterRemarkNamePinyin() {
        return filterRemarkNamePinyin;
    }

    public String getFilterRemarkNameShortPinyin() {
        return filterRemarkNameShortPinyin;
    }


    public String getMyUserDomain() {
        return myUserDomain;
    }

    public void setMyUserDomain(String myUserDomain) {
        this.myUserDomain = myUserDomain;
    }

    /**
     * Assigns all six filter fields at once; the two names are stored as given while each pinyin
     * value is normalised.
     */
    public void setFilterData(
                              String filterName
                              , String filterNamePinyin
                              , String filterNameShortPinyin
                              , String filterRemarkName
                              , String filterRemarkNamePinyin
                              , String filterRemarkNameShortPinyin
    ) {

        // Names are kept as passed, so a null name stays null, unlike the pinyin fields.
        this.filterName = filterName;

        // TextUtils.isEmpty is true for null or length 0, so both become a single space rather
        // than null; otherwise the value is lower-cased in the default locale, so 'ABC' is stored
        // as 'abc'.
        this.filterNamePinyin = TextUtils.isEmpty(filterNamePinyin) ? " " : filterNamePinyin.toLowerCase();
        this.filterNameShortPinyin = TextUtils.isEmpty(filterNameShortPinyin) ? " " : filterNameShortPinyin.toLowerCase();

        this.filterRemarkName = filterRemarkName;

        // The remark pinyin values follow the same rule: null or empty gives ' ', anything else is
        // lower-cased.
        this.filterRemarkNamePinyin = TextUtils.isEmpty(filterRemarkNamePinyin) ? " " : filterRemarkNamePinyin.toLowerCase();
        this.filterRemarkNameShortPinyin = TextUtils.isEmpty(filterRemarkNameShortPinyin) ? " " : filterRemarkNameShortPinyin.toLowerCase();
    }
}
