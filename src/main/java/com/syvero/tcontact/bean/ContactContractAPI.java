/*
 * Plain holder of three nullable Strings with getters and setters. No field is checked, so a page
 * reading one must handle it being null.
 */
package com.syvero.tcontact.bean;

/**
 * Arguments of an opened contact page: its url, title and argument id.
 */
public class ContactContractAPI {

    private String url;
    private String showTitle;
    private String argId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getArgId() {
        return argId;
    }

    public void setArgId(String argId) {
        this.argId = argId;
    }
}
