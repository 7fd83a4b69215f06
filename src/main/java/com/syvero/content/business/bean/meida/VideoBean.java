/*
 * Video body element with the video's address, its still picture and its length.
 */
package com.syvero.content.business.bean.meida;

/**
 * A video element of a content's body: the video, its still picture and its length in seconds.
 */
public class VideoBean extends AMediaElement {

    private String resUrl;
    private String imageUrl;
    /**
     * The still picture's address, separate from resUrl, which points to the video itself.
     */
    private long duration;

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
