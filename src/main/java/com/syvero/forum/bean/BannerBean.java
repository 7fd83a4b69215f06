/*
 * A serializable banner record with getters only; the discovery banner adapter loads its imageUrl
 * and uses the bean as the tag of each banner view.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    private String appUrl;
    private long appId;
    private String imageUrl;

    public String getAppUrl() {
        return appUrl;
    }

    public long getAppId() {
        return appId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
