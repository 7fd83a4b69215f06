/*
 * Holds one piece of the attributedText array in MessageNotifyContentBean: an int type, text,
 * content, a colour kept as a string, a url, and a SpannableString. Each accessor only stores or
 * returns its field.
 */
package com.calsatec.chat.bean;

import android.text.SpannableString;

public class MessageNotifyAttributeBean {
    private int type;
    private String text;
    private String content;
    /**
     * Nothing here parses the colour string, so an invalid value stays as it is until some code
     * reads it.
     */
    private String color;
    /**
     * A styled Android text object held by reference, unlike the plain string fields.
     */
    private SpannableString span;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public SpannableString getSpan() {
        return span;
    }

    public void setSpan(SpannableString span) {
        this.span = span;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
