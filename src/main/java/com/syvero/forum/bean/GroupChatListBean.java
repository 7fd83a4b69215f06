/*
 * Plain mutable serializable record for a group chat entry: name, image URL, app ID, app register
 * ID, company ID and console URL, each a string with its own getter and setter and no validation.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class GroupChatListBean implements Serializable {
    private String chatName;
    private String imageUrl;
    /**
     * appId and appRegisterId are separate fields that nothing keeps in step; setting one leaves
     * the other unchanged.
     */
    private String appId;
    private String appRegisterId;
    private String companyId;
    private String consoleUrl;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppRegisterId() {
        return appRegisterId;
    }

    public void setAppRegisterId(String appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getConsoleUrl() {
        return consoleUrl;
    }

    public void setConsoleUrl(String consoleUrl) {
        this.consoleUrl = consoleUrl;
    }
}
