/*
 * Serializable pair of picture URLs, both null until set, so it can be carried inside
 * ToplineNewsItemBean's serialized list.
 */
package com.syvero.content.topline.topline.bean;

/**
 * A picture of a headline: its full URL and its thumbnail.
 */
public class ImageBean implements java.io.Serializable {

    private String url;
    private String thumb;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
