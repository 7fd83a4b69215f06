/*
 * Holds three plain strings with no checks, any of them null until set; being Serializable lets it
 * travel in a Bundle.
 */
package com.syvero.content.topline.topline.hottalk;

/**
 * A content of a list as the server sends it: its id, how it shows and its body as JSON text.
 */
public class ToonTrends implements java.io.Serializable {

    private String contentId;
    private String showType;
    /**
     * Kept as raw text; nothing here parses or validates it.
     */
    private String rssContent;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getRssContent() {
        return rssContent;
    }

    public void setRssContent(String rssContent) {
        this.rssContent = rssContent;
    }
}
