/*
 * Holds the same two strings as the detail package's ExtInfo, but as a separate Serializable type
 * of this package; the two are not interchangeable.
 */
package com.syvero.content.topline.topline.bean;

/**
 * Where a headline comes from and its category.
 */
public class ExtInfoBean implements java.io.Serializable {

    private String source;
    private String category;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
