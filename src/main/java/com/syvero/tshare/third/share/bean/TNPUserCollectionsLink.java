/*
 * Bean of four link strings with setters only. The fields are private and never read here, so
 * turning it into JSON relies on field-based serialization, and with such a converter the field
 * names become the keys of the content.
 */
package com.syvero.tshare.third.share.bean;

/**
 * 收藏的外链内容，转成 JSON 后作为收藏的 content 提交
 */
public class TNPUserCollectionsLink {

    private String link;
    private String linkDescription;
    private String linkIcon;
    private String linkTitle;

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkDescription(String linkDescription) {
        this.linkDescription = linkDescription;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }
}
