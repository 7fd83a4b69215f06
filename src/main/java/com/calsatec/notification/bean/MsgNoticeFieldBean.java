/*
 * Holds one display field of a notice: its text, an icon url, a colour string, font and bold as
 * ints, and a url with a fallback defaultUrl, each behind a getter and setter with no checks.
 */
package com.calsatec.notification.bean;

public class MsgNoticeFieldBean {
    private String iconUrl;
    private String color;
    /**
     * font and bold default to 0; nothing here limits their range.
     */
    private int font;
    private int bold;
    private String url;
    private String defaultUrl;
    private String content;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public int getBold() {
        return bold;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
