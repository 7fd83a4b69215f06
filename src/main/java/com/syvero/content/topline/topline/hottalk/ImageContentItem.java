/*
 * Serializable holder of one picture URL, null until set, kept in HotTalkListItemBean's media
 * list.
 */
package com.syvero.content.topline.topline.hottalk;

/**
 * A picture of a hot talk.
 */
public class ImageContentItem implements java.io.Serializable {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
