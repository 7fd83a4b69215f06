/*
 * Serializable holder of the banner's pages as BannerBean values and the URL of the picture behind
 * them, both null until set.
 */
package com.syvero.content.topline.topline.bean;

import java.util.List;

/**
 * The banner of the headline tab: its pages and the picture behind them.
 */
public class BannerGroupBean implements java.io.Serializable {

    /**
     * The list is kept as given; for the group to serialize, the list and its BannerBean values
     * must be serializable.
     */
    private List<BannerBean> bannerData;
    private String defaultImageUrl;

    public List<BannerBean> getBannerData() {
        return bannerData;
    }

    public void setBannerData(List<BannerBean> bannerData) {
        this.bannerData = bannerData;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }
}
