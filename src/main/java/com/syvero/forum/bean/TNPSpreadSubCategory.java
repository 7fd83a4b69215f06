/*
 * Holds one sub-category record as plain strings. Every field has a getter, and all but status and
 * type have setters. The bean keeps no logic or checks, so every value, including times and order,
 * passes through unchanged.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPSpreadSubCategory implements Serializable {
    private String subCategoryId;
    private String subName;
    private String createTime;
    private String updateTime;
    /**
     * status and type have getters but no setters here, so they stay null unless filled by
     * reflection or Java deserialization.
     */
    private String status;
    private String recommendStatus;
    private String type;
    private String categoryId;
    /**
     * displayOrder is a String, so ordering by it compares text: under String.compareTo "10" sorts
     * before "9"; parse it first for numeric order.
     */
    private String displayOrder;

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public String getType() {
        return type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }
}
