/*
 * Text body element holding a single string.
 */
package com.syvero.content.business.bean.meida;

/**
 * A text element of a content's body.
 */
public class TextBean extends AMediaElement {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
