/*
 * Pairs a tab's title with its icon type as two strings, both null until set; the bean holds no
 * rule on which icon types are valid.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Title and icon type of one bottom tab.
 */
public class TabbarConfigTextImg implements Serializable {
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
