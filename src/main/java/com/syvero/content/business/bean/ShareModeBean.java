/*
 * Serializable holder for the four share texts; it has no checks, so any field may be null.
 */
package com.syvero.content.business.bean;

/**
 * The share part of a content's detail: title, text, picture and link.
 */
public class ShareModeBean implements java.io.Serializable {

    private String shareTitle;
    private String shareContent;
    /**
     * Both the image and the link are plain strings; nothing here checks that they are well-formed
     * URLs.
     */
    private String shareImageUrl;
    private String shareUrl;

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
}
