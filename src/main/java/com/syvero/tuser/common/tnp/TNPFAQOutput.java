/*
 * Holds a question's id, title, answer text and a status int, each read and written through
 * getters and setters.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * One common question with its answer and how the user rated it (2 resolved).
 */
public class TNPFAQOutput implements Serializable {
    private long faqId;
    private String title;
    private String content;
    /**
     * An unset status reads 0, which is not the resolved value 2.
     */
    private int resolvedStatus;

    public long getFaqId() {
        return faqId;
    }

    public void setFaqId(long faqId) {
        this.faqId = faqId;
    }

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

    public int getResolvedStatus() {
        return resolvedStatus;
    }

    public void setResolvedStatus(int resolvedStatus) {
        this.resolvedStatus = resolvedStatus;
    }
}
