/*
 * A single field id and value pair used in a remark form's vCard values.
 */
package com.syvero.tcard.bean;

public class TNPVCardValue {

    /**
     * The id is a String here, while the custom field beans keep it as an Integer.
     */
    private String fieldId;
    private String fieldValue;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
