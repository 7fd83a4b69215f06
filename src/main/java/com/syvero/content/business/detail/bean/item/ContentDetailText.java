/*
 * Immutable text row typed TYPE_TEXT; DefaultContentDetailModel builds one from each TextBean's
 * text.
 */
package com.syvero.content.business.detail.bean.item;

/**
 * A text row of a content's detail.
 */
public class ContentDetailText extends AContentDetailItem {

    private final String text;

    public ContentDetailText(String text) {
        super(TYPE_TEXT);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
