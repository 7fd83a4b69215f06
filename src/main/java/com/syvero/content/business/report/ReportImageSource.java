package com.syvero.content.business.report;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * Serializable so a list of these can pass through Intent extras; IRouter lets it cross the
 * router.
 */
public class ReportImageSource implements Serializable,IRouter{

    private  String id;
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
