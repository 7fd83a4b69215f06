/*
 * Serializable card of a special, holding an id, a display name and a flag marking the 'more'
 * card.
 */
package com.syvero.content.topline.topline.bean;

/**
 * A sub-category card of a special; the last card may be the 'more' one.
 */
public class SpecialSubCategoryItem implements java.io.Serializable {

    private String subCategoryId;
    private String subCategoryName;
    /**
     * Defaults to false, so a card counts as the 'more' one only when setMore(true) is called or
     * the field is filled as true.
     */
    private boolean more;

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
