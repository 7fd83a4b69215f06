/*
 * Editor text item holding one passage of text, with type TYPE_TEXT set by its constructor.
 */
package com.syvero.content.business.editor.bean;

import com.syvero.content.business.editor.config.EdtTypeConfig;

/**
 * 一段文字，类型为 TYPE_TEXT
 */
public class ContentTextBean extends BaseContentBean {

    private String text;

    public ContentTextBean() {
        // Without this call getType would return 0.
        initType();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    void initType() {
        type = EdtTypeConfig.TYPE_TEXT;
    }
}
