/*
 * One image item of a topic's detail: its url, its width and height, and an ImageUrlListBean.
 * getType answers the fixed code 1 by which IContentDetailItemBean items are told apart.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import java.io.Serializable;

public class ContentDetailImageBean implements Serializable, IContentDetailItemBean {
    /**
     * The same kind of list that TrendsModuleRouter.openCirclePhotoPreviewActivity takes to open
     * the picture preview.
     */
    private ImageUrlListBean urlListBean;
    private String imageUrl;
    /**
     * The sizes are Integer, not int, so they can be null when unknown; unboxing them without a
     * check throws a NullPointerException.
     */
    private Integer imageHeight;
    private Integer imageWidth;
    private int type;

    public ImageUrlListBean getUrlListBean() {
        return urlListBean;
    }

    public void setUrlListBean(ImageUrlListBean urlListBean) {
        this.urlListBean = urlListBean;
    }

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

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return 1;
    }
}
