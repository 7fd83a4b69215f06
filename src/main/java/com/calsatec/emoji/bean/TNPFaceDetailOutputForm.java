/*
 * Mutable data holder for a face bag detail: bag id, name, price, total and remaining face counts,
 * status, listing time, purchase amount, slogan, intro, mark, order, picture id and URL, zip id
 * and URL, a download flag, and the list of FaceDetail entries in the bag. Every accessor reads or
 * assigns the field directly, and toString prints every field except zipId and zipUrl.
 */
package com.calsatec.emoji.bean;

import java.util.List;

/**
 * 
 * 表情包详情
 *
 */
public class TNPFaceDetailOutputForm {

    /**
     ** 表情包Id<br>
     **
     */
    private int faceBagId;

    /**
     ** 表情包名称<br>
     **
     */
    private String name;

    /**
     ** 价格(元)<br>
     **
     */
    private String price;

    /**
     * 表情包中总的表情数目
     */
    private int totals;

    /**
     * 表情包中剩余的表情数目
     */
    private int remain;

    /**
     * 状态，1:购买； 2：已下线；3：过期
     */
    private int status;

    /**
     * 上架时间<br>
     */
    private String lineTime;

    /**
     ** 购买总量<br>
     **
     */
    private int amount;

    /**
     * 标语
     */
    private String slogan;

    /**
     ** 简介<br>
     **
     */
    private String intro;

    /**
     ** 标注<br>
     **
     */
    private String mark;

    /**
     * 排序
     */
    private int orderBy;

    /**
     * 图片id
     */
    private String picId;
    /**
     ** 大图小图<br>
     **
     */
    private String picUrl;
    /**
     * Same pair of fields as EmojiItem's zipId and zipUrl; neither appears in toString.
     */
    private String zipId;
    private String zipUrl;

    /**
     * 是否下载：0-未下载 1-已下载
     */
    private int isDownload;
    /**
     * 表情列表
     */
    private List<FaceDetail> faceResultList;

    /**
     * An int here but a String in FaceDetail.faceBagId; an unset form reports bag id 0.
     */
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

    /**
     * Price stays as text, so it must be parsed before any calculation.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * An unset form reports status 0, which is none of the documented values 1, 2 or 3.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Uses the same values as EmojiConstants.FACE_DOWN_NOT_DOWNLOAD_ZIP (0) and
     * FACE_DOWN_DOWNLOAD_ZIP (1).
     */
    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * Returns the stored list itself, and the setter keeps the caller's list, so changes made
     * through either reference show up in this form.
     */
    public List<FaceDetail> getFaceResultList() {
        return faceResultList;
    }

    public void setFaceResultList(List<FaceDetail> faceResultList) {
        this.faceResultList = faceResultList;
    }

    /**
     * totals and remain are set independently; nothing here keeps remain at or below totals.
     */
    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getLineTime() {
        return lineTime;
    }

    public void setLineTime(String lineTime) {
        this.lineTime = lineTime;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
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

    @Override
    public String toString() {
        // The face list prints through its own toString, which for an ArrayList calls
        // FaceDetail.toString on each entry, e.g. faceResultList=[FaceDetail{faceId='7',
        // faceName='smile', facePicId='3'}]; a null list prints as faceResultList=null.
        return "TNPFaceDetailOutputForm{" +
                "faceBagId=" + faceBagId +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", totals=" + totals +
                ", remain=" + remain +
                ", status=" + status +
                ", lineTime='" + lineTime + '\'' +
                ", amount=" + amount +
                ", slogan='" + slogan + '\'' +
                ", intro='" + intro + '\'' +
                ", mark='" + mark + '\'' +
                ", orderBy=" + orderBy +
                ", picId=" + picId +
                ", picUrl='" + picUrl + '\'' +
                ", isDownload=" + isDownload +
                ", faceResultList=" + faceResultList +
                '}';
    }
}
