/*
 * Editor location item: a place name and the url of its map picture, with type TYPE_MAP set when
 * it is constructed.
 */
package com.syvero.content.business.editor.bean;

import com.syvero.content.business.editor.config.EdtTypeConfig;

/**
 * 一个位置：地点名称和地图图片地址，类型为 TYPE_MAP
 */
public class ContentMapBean extends BaseContentBean {

    private String location;
    private String imageUrl;

    public ContentMapBean() {
        // Sets type to TYPE_MAP; without it the type would stay 0.
        initType();
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    void initType() {
        type = EdtTypeConfig.TYPE_MAP;
    }
}
