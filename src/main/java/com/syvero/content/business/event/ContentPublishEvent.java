/*
 * Mutable event for a publish attempt: the resulting feed id, a result string and the code of the
 * channel that started it.
 */
package com.syvero.content.business.event;

/**
 * A content was published (or failed to): the feed it was published as, the result and the
 * channel that started it.
 */
public class ContentPublishEvent {

    private String feedId;
    /**
     * A string rather than a flag, so a receiver tells success from failure by its value.
     */
    private String result;
    /**
     * Spelled sourceCannel in the field and both accessors, so every reader must use that
     * spelling.
     */
    private int sourceCannel;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getSourceCannel() {
        return sourceCannel;
    }

    public void setSourceCannel(int sourceCannel) {
        this.sourceCannel = sourceCannel;
    }
}
