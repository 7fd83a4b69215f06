/*
 * Holds the url, argId and showTitle of one extra custom view. The choose contracts pass a list of
 * these to addCustomView, and openExtraView takes an argId and a url.
 */
package com.calsatec.chat.bean;

public class ExtraCustomViewBean {
    private String url;
    private String argId;
    private String showTitle;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArgId() {
        return argId;
    }

    public void setArgId(String argId) {
        this.argId = argId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }
}
