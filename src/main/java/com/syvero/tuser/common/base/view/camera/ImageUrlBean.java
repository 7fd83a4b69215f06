package com.syvero.tuser.common.base.view.camera;

import java.io.Serializable;

/**
 * One picture handed back by the camera screen: its local path.
 */
public class ImageUrlBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String locationUrl;

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }
}
