/*
 * Serializable data for one carousel slide: a surface image shown on the slide, a background image
 * shown behind the carousel, link URLs and a content id. It also acts as a BannerView image item,
 * mapping its image URL to surfaceUrl and supplying no text.
 */
package com.syvero.content.topline.topline.bean;

import com.syvero.content.topline.detail.hottalk.BannerView;
import com.syvero.tutils.JsonConversionUtil;

import java.io.Serializable;

public class BannerBean implements Serializable, BannerView.IBannerImageItem {

    private String contentId;
    private String surfaceUrl;
    private String linkUrl;
    private String backgroundUrl;
    private String toonProtocolUrl;
    private String toonLinkUrl;



    public String getToonLinkUrl() {
        return toonLinkUrl;
    }

    public void setToonLinkUrl(String toonLinkUrl) {
        this.toonLinkUrl = toonLinkUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getSurfaceUrl() {
        return surfaceUrl;
    }

    public void setSurfaceUrl(String surfaceUrl) {
        this.surfaceUrl = surfaceUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    /**
     * Returns the same value as getSurfaceUrl. Both the slide loader and this method read
     * surfaceUrl.
     */
    @Override
    public String getImageUrl() {
        return surfaceUrl;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public String getText() {
        // Always null, so slides carry no caption.
        return null;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Gives the JSON of this bean's fields. ToplineHead sends this string with click events, so
     * adding a field changes what gets logged.
     */
    @Override
    public String toString() {
        return JsonConversionUtil.toJson(this);
    }
}
