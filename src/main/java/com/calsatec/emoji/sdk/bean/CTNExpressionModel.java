/*
 * Holds, as a serializable bean, one emoji pack with its name, texts, picture, zip location,
 * status, order, download flag and recommendation flag. Plain getters and setters carry every
 * field, with no checks on the values.
 */
package com.calsatec.emoji.sdk.bean;

import java.io.Serializable;

/**
 * An emoji pack (face bag) as the emoji SDK keeps it: in the shop, recommended, or one of mine.
 */
public class CTNExpressionModel implements Serializable {

    /**
     * Fixed so serialized packs stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int here, unlike the String faceBagId of TNPFaceShopOutputForm.
     */
    private int faceBagId;
    private String name;
    private String intro;
    private String slogan;
    private String picUrl;
    private int status;
    /** Position among my packs; smaller first. */
    private int orderBy;
    /** 1 when the pack's emojis are downloaded (EmojiConstants.MY_FACE_DOWN_DOWNLOAD). */
    private int isDownload;
    /** 1 when the pack shows on the recommended panel. */
    private int recommend;
    /**
     * The id and the URL of the zip that holds the pack's emojis.
     */
    private String zipId;
    private String zipUrl;

    public int getFaceBagId() {
        return faceBagId;
    }

    public void setFaceBagId(int faceBagId) {
        this.faceBagId = faceBagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getZipId() {
        return zipId;
    }

    public void setZipId(String zipId) {
        this.zipId = zipId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
