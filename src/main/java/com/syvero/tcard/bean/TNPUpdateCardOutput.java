/*
 * Result of a card update: the new vCard url, avatar, title, the title's pinyin and the links
 * added.
 */
package com.syvero.tcard.bean;

import java.util.List;

public class TNPUpdateCardOutput {

    private String vcardUrl;
    private String avatar;
    private String title;
    private String titlePinyin;
    /**
     * The getter returns the list as stored, so it is null if absent and shared with the caller
     * rather than copied.
     */
    private List<LinkInfo> addLinks;

    public String getVcardUrl() {
        return vcardUrl;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }

    public List<LinkInfo> getAddLinks() {
        return addLinks;
    }

    public void setAddLinks(List<LinkInfo> addLinks) {
        this.addLinks = addLinks;
    }
}
