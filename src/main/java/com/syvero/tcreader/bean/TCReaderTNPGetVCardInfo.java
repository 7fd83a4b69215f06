/*
 * Describes one field of a card template: its id and name, whether it is required, which user type
 * it applies to, how it is drawn (input or selector), its check regex, its display position, its
 * length limit, guide texts, and the value entered or picked. It is Serializable, so it can travel
 * in intents or bundles. It implements IRouter and Cloneable but adds no methods for either. Every
 * accessor only reads or writes its field, so any parsing or validation happens in callers.
 */
package com.syvero.tcreader.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * tnp获取的Toon名片模版信息。
 */
public class TCReaderTNPGetVCardInfo implements Serializable, IRouter, Cloneable {

    private String fieldId; //字段ID
    private String fieldName; //字段名
    /**
     * Stored as a string, so callers must compare against "1" and "0" as text, not as ints.
     */
    private String isRequire; //是否必选------- 1:是 0:否
    /**
     * Also a string; "3" covers both kinds, so a check for one kind must accept it too.
     */
    private String userType; //用户类型--------1：企业  0：个人  3：企业和个人
    private String viewType; //控件类型--------1：输入框 2：选择框
    /**
     * Held as raw text; nothing here compiles or applies it, and an empty value is kept as given.
     */
    private String validateRegex; //验证规则
    private String vCardStatus;//当前卡片状态
    /**
     * Callers split this on '&' to get the options; an option text that contains '&' would itself
     * be cut in two.
     */
    private String viewValue; //选择框显示的内容值--------存有多个内容的时候，直接通过‘&’分割。
    private String fieldValue; //对应字段的输入框的内容值或者选择框的中选择的值-------有多个内容的时候，直接通过‘&’分割。
    /**
     * A primitive, so an unset field reads 0 and sorts before the first real position, 1.
     */
    private int displayOrder; //控件显示的位置顺序------1：第一个 2：第二个
    /**
     * A long while displayOrder is an int; it reads 0 until set.
     */
    private long maxLength; //输入框最大输入字数
    private String guideWords; //可以输入的最大字数，已输入字数
    private String cardInfoGuideWords; //名片简介使用提示
    private int guideWordsStatus; //第一次未得到焦点使用此字符串，如果有焦点再从输入框的内容实时更新
    private String vcardName;//名片名称

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getIsRequire() {
        return isRequire;
    }

    public void setIsRequire(String isRequire) {
        this.isRequire = isRequire;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getValidateRegex() {
        return validateRegex;
    }

    public void setValidateRegex(String validateRegex) {
        this.validateRegex = validateRegex;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewValue() {
        return viewValue;
    }

    public void setViewValue(String viewValue) {
        this.viewValue = viewValue;
    }

    /**
     * The accessor names keep the field's lowercase v, so callers must spell them getvCardStatus
     * and setvCardStatus.
     */
    public String getvCardStatus() {
        return vCardStatus;
    }

    public void setvCardStatus(String vCardStatus) {
        this.vCardStatus = vCardStatus;
    }

    /**
     * No bound check: a zero or negative limit is stored as given.
     */
    public void setMaxLength(long maxLength) {
        this.maxLength = maxLength;
    }

    public long getMaxLength() {
        return maxLength;
    }

    public void setGuideWords(String guideWords) {
        this.guideWords = guideWords;
    }

    public String getGuideWords() {
        return guideWords;
    }

    public String getCardInfoGuideWords() {
        return cardInfoGuideWords;
    }

    public void setCardInfoGuideWords(String cardInfoGuideWords) {
        this.cardInfoGuideWords = cardInfoGuideWords;
    }

    public int getGuideWordsStatus() {
        return guideWordsStatus;
    }

    public void setGuideWordsStatus(int guideWordsStatus) {
        this.guideWordsStatus = guideWordsStatus;
    }

    public String getVcardName() {
        return vcardName;
    }

    public void setVcardName(String vcardName) {
        this.vcardName = vcardName;
    }
}
