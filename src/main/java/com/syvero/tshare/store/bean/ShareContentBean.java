/*
 * A plain bean of four texts for one share channel; being Serializable, it can be passed whole
 * through Java serialization, for instance as an Intent extra.
 */
package com.syvero.tshare.store.bean;

import java.io.Serializable;

/**
 * What one share channel sends: title, text, link and image.
 */
public class ShareContentBean implements Serializable {

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImageUrl;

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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }
}
