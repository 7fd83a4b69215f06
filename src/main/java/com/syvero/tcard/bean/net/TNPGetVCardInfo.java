/*
 * Describes one editable card field as a plain Serializable bean: its id, name and display order,
 * the stored value and a separate view value, how the field is shown and checked, whether it is
 * required, and its guide texts. Each field is read and written only through its own getter and
 * setter, and nothing is checked. A regex or length limit held here is therefore only data for
 * callers to apply and is not enforced by this class. Numeric fields read 0 and string fields read
 * null until they are set.
 */
package com.syvero.tcard.bean.net;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class TNPGetVCardInfo implements Serializable,IRouter,Cloneable {
				
    /**
     * An int, so an entry that never gets an order reads as 0.
     */
    private int displayOrder;
	
    private String fieldId;
    private String fieldName;
    private String fieldValue;
    private String viewValue;
    private String viewType;
    /**
     * Kept as text only, and nothing here compiles or applies it.
     */
    private String validateRegex;
    private String userType;
    /**
     * A String code rather than a boolean, so compare it with equals against the expected code.
     */
    private String isRequire;
    private String vCardStatus;
    /**
     * Length limit as a long; 0 until set, which cannot be told apart from a real limit of 0.
     */
    private long maxLength;
    private String guideWords;
    private String cardInfoGuideWords;
    private int guideWordsStatus;
    private String vcardName;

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

    public String getvCardStatus() {
        return vCardStatus;
    }

    public void setvCardStatus(String vCardStatus) {
        this.vCardStatus = vCardStatus;
    }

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
