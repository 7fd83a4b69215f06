/*
 * Holds the configuration of one card field: its id and name, the guide text shown to the user, a
 * validation regex, the allowed values, whether it is required, where it is displayed and its
 * maximum length. It only stores values, through accessors and a full constructor. Nothing here
 * validates input, compiles the regex or converts the strings. Unlike the table entities, its
 * timestamps and status are kept as Strings.
 */
package com.syvero.tcard.db.entity;

/**
 * 名片字段配置
 */
public class VcardConfig {
    /**
     * The fields have package access, so classes in com.syvero.tcard.db.entity can read and write
     * them without going through the accessors.
     */
    String fieldId;                     //字段ID
    String fieldName;                   //字段名称
    /**
     * createTime and updateTime are Strings here, not the long values used by ToonCard, so this
     * class does no arithmetic or ordering on them.
     */
    String createTime;                  //创建时间
    String remark;                        //备注
    String status;                        //状态
    String updateTime;                  //更新时间
    String useType;
    String viewType;                   //字段类型
    String validateRegex;            //正则表达式
    String guideWords;                 //命名引导
    String vcardName;                  //名片名称
    String cardInfoGuideWords;        //名片信息引导
    String viewValue;                 //字段值域
    /**
     * isRequire is a String rather than a boolean, so whatever value means required or optional is
     * decided by the code that reads it.
     */
    String isRequire;
    /**
     * displayOrder and maxLength are primitives, so the no-argument constructor leaves both at 0
     * rather than null.
     */
    int displayOrder;                 //名片 字段顺序
    long maxLength;          //名片字段最大长度

    public long getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(long maxLength) {
        this.maxLength = maxLength;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getIsRequire() {
        return isRequire;
    }

    public void setIsRequire(String isRequire) {
        this.isRequire = isRequire;
    }

    public String getViewValue() {
        return viewValue;
    }

    public void setViewValue(String viewValue) {
        this.viewValue = viewValue;
    }

    public String getGuideWords() {
        return guideWords;
    }

    public void setGuideWords(String guideWords) {
        this.guideWords = guideWords;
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

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getCardInfoGuideWords() {
        return cardInfoGuideWords;
    }

    public void setCardInfoGuideWords(String cardInfoGuideWords) {
        this.cardInfoGuideWords = cardInfoGuideWords;
    }

    public String getVcardName() {
        return vcardName;
    }

    public void setVcardName(String vcardName) {
        this.vcardName = vcardName;
    }

    /**
     * Takes all sixteen fields by position. The first fourteen are Strings, so swapping two of
     * them compiles without complaint, and this order differs from the order of the accessors.
     */
    public VcardConfig(String fieldId, String fieldName, String createTime, String remark, String status, String updateTime, String useType, String viewType, String validateRegex, String guideWords, String vcardName, String cardInfoGuideWords, String viewValue, String isRequire, int displayOrder, long maxLength) {
        this.fieldId = fieldId;
        this.fieldName = fieldName;
        this.createTime = createTime;
        this.remark = remark;
        this.status = status;
        this.updateTime = updateTime;
        this.useType = useType;
        this.viewType = viewType;
        this.validateRegex = validateRegex;
        this.guideWords = guideWords;
        this.vcardName = vcardName;
        this.cardInfoGuideWords = cardInfoGuideWords;
        this.viewValue = viewValue;
        this.isRequire = isRequire;
        this.displayOrder = displayOrder;
        this.maxLength = maxLength;
    }

    /**
     * Leaves every String field null and both numeric fields at 0, to be filled through the
     * setters.
     */
    public VcardConfig() {
    }
}
