/*
 * Voice element; it adds the recording address and its length to the type field.
 */
package com.syvero.content.business.bean.meida;

/**
 * A voice element of a content's body: the recording and its length in seconds.
 */
public class AudioBean extends AMediaElement {

    private String resUrl;
    /**
     * A primitive long, so an unset duration reads as 0.
     */
    private long duration;

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
