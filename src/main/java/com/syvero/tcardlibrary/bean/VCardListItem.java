/*
 * Plain holder of three strings with getters and setters. type records the source property as
 * text, and being Serializable, the item can travel in a Bundle or Intent.
 */
package com.syvero.tcardlibrary.bean;

import java.io.Serializable;

/**
 * One shown line of a vCard: its title, its content and the vCard property it comes from.
 */
public class VCardListItem implements Serializable {

    private String title;
    private String content;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
