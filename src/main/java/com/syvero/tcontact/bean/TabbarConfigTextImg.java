/*
 * Two nullable Strings with plain getters and setters; nothing here checks iconType against any
 * set of values.
 */
package com.syvero.tcontact.bean;

/**
 * A tab of the tab bar config: its icon type and title.
 */
public class TabbarConfigTextImg {

    private String iconType;
    private String title;

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
