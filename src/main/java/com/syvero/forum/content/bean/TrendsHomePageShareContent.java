/*
 * Serializable share card of an icon, a title and a subtitle, all strings with plain getters and
 * setters and no checks, so any may be null.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class TrendsHomePageShareContent implements Serializable {
    private String icon;
    private String title;
    private String subtitle;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
