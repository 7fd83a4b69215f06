/*
 * Row object for the category_sub table, the forum's sub-categories; it has no logic.
 */
package com.syvero.content.business.db.entity.forum;

/**
 * 论坛：子分类（category_sub 表）
 */
public class Category_Sub {

    /**
     * A boxed row id that can be null, separate from subCategoryId.
     */
    private Long id;
    private String subCategoryId;
    /**
     * Has the same name as Category.categoryId; nothing here checks that the value exists there.
     */
    private String categoryId;
    private String subName;
    private String type;
    private String status;
    /**
     * A text status next to status; nothing here limits either value.
     */
    private String recommendStatus;
    /**
     * Text, so sorting on it as a string puts "10" before "9".
     */
    private String displayOrder;
    private String createTime;
    private String updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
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
}
