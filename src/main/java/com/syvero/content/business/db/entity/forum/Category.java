/*
 * Row object for the forum's category table; it has no logic.
 */
package com.syvero.content.business.db.entity.forum;

/**
 * 论坛：分类（category 表）
 */
public class Category {

    /**
     * A boxed Long, so the row id can be null, separate from the category's own categoryId.
     */
    private Long id;
    private String categoryId;
    private String name;
    private String categoryIcon;
    private String type;
    private String status;
    /**
     * Stored as text, so sorting on it as a string puts "10" before "9".
     */
    private String displayOrder;
    /**
     * Both times are strings in whatever format they were stored in; nothing here parses them.
     */
    private String createTime;
    private String updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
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
