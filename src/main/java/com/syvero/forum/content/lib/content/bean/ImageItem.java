/*
 * Serializable record for one image: local path, several url variants, file size, dimensions and
 * upload bookkeeping.
 */
package com.syvero.forum.content.lib.content.bean;

import java.io.Serializable;

/**
 * 描述：图片item类
 */

public class ImageItem implements Serializable{
    /**
     * A constant only; nothing in this class compares uploadTime against it.
     */
    public static final int MAX_UPLOAD_TIME=3;//最大上传次数
    private String imgType;
    private String absolutePath;//本地图片所在路径
    private String url_sdCard_QN;
    private String url_sdCard;
    /**
     * Stays 0 until setFileSize_sdCard is called.
     */
    private long fileSize_sdCard;//返回图片的大小
    /**
     * Starts at 0 and changes only through setUploadTime.
     */
    private int uploadTime=0;//上传次数
    /**
     * A plain int with no states defined in this class; defaults to 0.
     */
    private int uploadState;
    private String url_GroupItem;//图片组截取图片路径
    /**
     * Boxed, so height and width can be null, which is distinct from 0.
     */
    private Integer height;
    private Integer width;
    private String url;

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public long getFileSize_sdCard() {
        return fileSize_sdCard;
    }

    public void setFileSize_sdCard(long fileSize_sdCard) {
        this.fileSize_sdCard = fileSize_sdCard;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getUrl_sdCard() {
        return url_sdCard;
    }

    public void setUrl_sdCard(String url_sdCard) {
        this.url_sdCard = url_sdCard;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUrl_GroupItem() {
        return url_GroupItem;
    }

    public void setUrl_GroupItem(String url_GroupItem) {
        this.url_GroupItem = url_GroupItem;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_sdCard_QN() {
        return url_sdCard_QN;
    }

    public void setUrl_sdCard_QN(String url_sdCard_QN) {
        this.url_sdCard_QN = url_sdCard_QN;
    }
}
