/*
 * A getter/setter holder for one image: local paths in plain, big and small forms, remote URLs,
 * pixel width and height, its position in an ordering, the owning message id, an image id and a
 * delete status. No accessor checks or transforms its value. Strings start null and numbers start
 * at 0 until set.
 */
package com.syvero.tcard.utils;

import com.syvero.toongine.common.utils.camera.BaseBean;

public class ImageUrlBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Position of this image in its list, 0 unless set.
     */
    private int order;
    private String locationUrl;
    private String bigLocationUrl; // 大图
    private String smallLocationUrl; // 小图

    /**
     * Remote address of the image; the small variant is kept separately below.
     */
    private String httpUrl;
    private String smallHttpUrl; // 小图
    /**
     * Width and height in pixels, both 0 until assigned.
     */
    private int width;
    private int height;
    private String messageId;

    /**
     * Numeric image id, 0 until assigned.
     */
    private long imageId;
    private int deleteStatus;//是否删除的状态

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getBigLocationUrl() {
        return bigLocationUrl;
    }

    public void setBigLocationUrl(String bigLocationUrl) {
        this.bigLocationUrl = bigLocationUrl;
    }

    public String getSmallLocationUrl() {
        return smallLocationUrl;
    }

    public void setSmallLocationUrl(String smallLocationUrl) {
        this.smallLocationUrl = smallLocationUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getSmallHttpUrl() {
        return smallHttpUrl;
    }

    public void setSmallHttpUrl(String smallHttpUrl) {
        this.smallHttpUrl = smallHttpUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }
}
