/*
 * Serializable category record with an ID, name, create and update times, status, icon URL, type
 * and display order, all held as strings.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPSpreadCategory implements Serializable {
    private String categoryId;
    private String name;
    /**
     * The times are text, so their format is fixed by whoever fills the record.
     */
    private String createTime;
    private String updateTime;
    /**
     * status and type have only getters; nothing in this class assigns them.
     */
    private String status;
    private String iconUrl;
    private String type;
    /**
     * displayOrder is a string, so sorting on it directly is lexical and "10" comes before "9";
     * parse it to an int to get numeric order.
     */
    private String displayOrder;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getType() {
        return type;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }
}
