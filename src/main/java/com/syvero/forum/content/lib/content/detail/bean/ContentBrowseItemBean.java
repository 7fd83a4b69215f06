/*
 * List item carrying a browse count, kept as a string.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

public class ContentBrowseItemBean implements IContentDetailItemBean {

    private String browseNumber;

    public String getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(String browseNumber) {
        this.browseNumber = browseNumber;
    }

    @Override
    public int getType() {
        // Fixed type code 106, distinct from the other item beans here.
        return 106;
    }
}
