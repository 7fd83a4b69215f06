/*
 * Describes a category with its channels. The name, id and channel list have getters and setters,
 * while the times, status and icon can only be set.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.ArrayList;

public class TNPSubscribeCategory implements Serializable {
    /**
     * Typed as ArrayList rather than List, so setChannelList rejects a List from List.of or
     * Arrays.asList at compile time; wrap it in new ArrayList<>(...) first.
     */
    private ArrayList<TNPSubscribeCategoryChannel> channelList;
    private String categoryName;
    private String categoryId;
    private String createTime;
    private String updateTime;
    private String status;
    private String iconUrl;

    /**
     * Returns the stored list itself, so adding or removing channels through the result changes
     * this category.
     */
    public ArrayList<TNPSubscribeCategoryChannel> getChannelList() {
        return channelList;
    }

    public void setChannelList(ArrayList<TNPSubscribeCategoryChannel> channelList) {
        this.channelList = channelList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
