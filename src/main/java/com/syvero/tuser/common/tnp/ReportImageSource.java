/*
 * Serializable pair of an id and an image source URL. Each is a String read and written through
 * plain accessors, with no validation or defaults.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

public class ReportImageSource implements Serializable {
    private String id;
    private String imageSourceURL;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageSourceURL() {
        return imageSourceURL;
    }

    public void setImageSourceURL(String imageSourceURL) {
        this.imageSourceURL = imageSourceURL;
    }
}
