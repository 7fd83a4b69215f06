/*
 * Holds one configured field value (display name, feed id, field id, value and status) as a
 * serializable bean, and turns lists of these beans into a JSON array. vCardToJsonArray walks the
 * list and calls toJSON on each non-null element. The JSON form carries only four of the five
 * fields, because feedId is left out. equals and hashCode compare all five fields, feedId
 * included.
 */
package com.syvero.content.business.dependencies.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TNPGetListConfigFieldValueResult implements Serializable {

    private String displayName;
    private String feedId;
    private int fieldId;
    private String fieldValue;
    private int status;


    /**
     * Null elements are skipped, so a list of three items with one null gives a two-element array.
     * A null list fails in the loop with a NullPointerException.
     */
    public static JSONArray vCardToJsonArray(List<TNPGetListConfigFieldValueResult> cardFieldValueList) {
        JSONArray jsonArray = new JSONArray();
        for (TNPGetListConfigFieldValueResult cardFieldValue : cardFieldValueList) {
            if (cardFieldValue == null) {
                continue;
            }
            JSONObject jsonObj = cardFieldValue.toJSON();
            jsonArray.put(jsonObj);
        }
        return jsonArray;
    }

    /**
     * Every value is written as a string, and null text becomes an empty string. For example,
     * fieldId 7, status 1 and a null displayName give "fieldId":"7", "displayName":"" and
     * "status":"1". If a put throws, the object keeps only the keys added before it.
     */
    private JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put("fieldId", fieldId + "");
            object.put("displayName", displayName != null ? displayName : "");
            object.put("fieldValue", fieldValue != null ? fieldValue : "");
            object.put("status", "" + status);
        } catch (JSONException e) {
            e.getStackTrace();
        }

        return object;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TNPGetListConfigFieldValueResult that = (TNPGetListConfigFieldValueResult) o;

        if (fieldId != that.fieldId) return false;
        if (status != that.status) return false;
        if (displayName != null ? !displayName.equals(that.displayName) : that.displayName != null)
            return false;
        if (feedId != null ? !feedId.equals(that.feedId) : that.feedId != null) return false;
        return fieldValue != null ? fieldValue.equals(that.fieldValue) : that.fieldValue == null;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals using the usual multiply-by-31 scheme, with null
        // strings counting as 0, so equal objects get equal hashes.
        int result = displayName != null ? displayName.hashCode() : 0;
        result = 31 * result + (feedId != null ? feedId.hashCode() : 0);
        result = 31 * result + fieldId;
        result = 31 * result + (fieldValue != null ? fieldValue.hashCode() : 0);
        result = 31 * result + status;
        return result;
    }
}
