/*
 * Holds, as a serializable bean, one emoji pack entry of the face shop list. It carries the pack's
 * name, texts, picture and zip location, plus ordering, status and recommendation numbers. Its
 * fields match CTNExpressionModel except that faceBagId is a String here and there is no download
 * flag.
 */
package com.calsatec.emoji.bean;

import java.io.Serializable;

/**
 * An emoji pack of the face shop list.
 */
public class TNPFaceShopOutputForm implements Serializable {

    /**
     * Fixed so serialized instances stay readable while the class's fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The pack id as a string, whereas CTNExpressionModel holds it as an int, so moving between
     * the two needs a parse.
     */
    private String faceBagId;
    private String name;
    private String intro;
    private String slogan;
    private String picUrl;
    private int status;
    private int orderBy;
    private int recommend;
    /**
     * The id and the URL of the pack's zip.
     */
    private String zipId;
    private String zipUrl;

    public String getFaceBagId() {
        return faceBagId;
    }

    public void setFaceBagId(String faceBagId) {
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
