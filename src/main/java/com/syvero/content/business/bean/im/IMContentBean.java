/*
 * Serializable holder for a video shared into a chat; all four values are kept as text.
 */
package com.syvero.content.business.bean.im;

import java.io.Serializable;

/**
 * A video as it is shared into a chat: its picture, address and size.
 */
public class IMContentBean implements Serializable {

    private String picUrl;
    private String url;
    /**
     * h and w are strings, not numbers, and are not parsed here; readers must convert them.
     */
    private String h;
    private String w;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }
}
