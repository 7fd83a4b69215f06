/*
 * A video item of a topic's detail: a cover image with its size, the resource url of the video and
 * a duration. getType answers the fixed code 3.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import java.io.Serializable;

public class ContentDetailVideoBean implements Serializable, IContentDetailItemBean {
    private String imageUrl;
    private Integer imageHeight;
    private Integer imageWidth;
    private String resUrl;
    /**
     * duration can be set but has no getter here.
     */
    private Integer duration;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    @Override
    public int getType() {
        return 3;
    }
}
