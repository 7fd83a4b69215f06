/*
 * Holds what a share needs as nine Serializable strings: the content, feed and rss ids, the share
 * type, and the title, text, image URL, web URL and protocol URL sent with the share, all null
 * until set.
 */
package com.syvero.content.business.router.share.bean;

/**
 * What a content shares: its ids, the share's type, title, text, picture and links.
 */
public class ShareContentBean implements java.io.Serializable {

    private String contentId;
    private String feedId;
    private String rssId;
    /**
     * shareType is a free string; no allowed values are defined here, so whatever reads it decides
     * what each value means.
     */
    private String shareType;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    /**
     * shareUrl and toonProtocolUrl are two links set independently; nothing here derives one from
     * the other.
     */
    private String shareUrl;
    private String toonProtocolUrl;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }
}
