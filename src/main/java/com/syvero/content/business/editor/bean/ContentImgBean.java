/*
 * Editor picture item: the remote url obtained by uploading, the local file url and the pixel
 * size, with type TYPE_IMG set at construction.
 */
package com.syvero.content.business.editor.bean;

import com.syvero.content.business.editor.config.EdtTypeConfig;

/**
 * 一张图片：上传得到的远程地址、本地地址和宽高，类型为 TYPE_IMG
 */
public class ContentImgBean extends BaseContentBean {

    private String imageUrl;
    /**
     * Held separately from imageUrl, so a picture can carry its local url before its remote one is
     * known.
     */
    private String localImgUrl;
    private int imageWidth;
    /**
     * Width and height stay 0 until they are set.
     */
    private int imageHeight;

    public ContentImgBean() {
        // Without this call type would stay 0 rather than TYPE_IMG.
        initType();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    void initType() {
        type = EdtTypeConfig.TYPE_IMG;
    }
}
