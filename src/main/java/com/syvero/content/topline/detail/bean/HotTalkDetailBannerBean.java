/*
 * Holds one banner page's picture, link and caption. Being Serializable and a
 * BannerView.IBannerImageItem lets it travel in a Bundle and be given to a BannerView as an item.
 */
package com.syvero.content.topline.detail.bean;

/**
 * A banner page of a hot talk's detail.
 */
public class HotTalkDetailBannerBean implements java.io.Serializable,com.syvero.content.topline.detail.hottalk.BannerView.IBannerImageItem {

    private String imageUrl;
    /**
     * Null when the page has no link set.
     */
    private String linkUrl;
    private String text;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
