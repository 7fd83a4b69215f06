/*
 * Serializable holder of one custom field of a feed: its feed id, numeric field id, name and
 * value.
 */
package com.syvero.tcard.bean;

import java.io.Serializable;

public class TNPCustomFieldBean implements Serializable {

    private String feedId;
    /**
     * This is a boxed Integer, so an absent id stays null instead of defaulting to 0.
     */
    private Integer fieldId;
    private String fieldName;
    private String fieldValue;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Integer getFieldId() {
        return fieldId;
    }

    public void setFieldId(Integer fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
