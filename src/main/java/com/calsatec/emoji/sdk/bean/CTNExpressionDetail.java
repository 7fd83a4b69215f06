/*
 * Serializable bean for one face inside a face bag. faceBagId links it to its bag and sequence
 * places it within the bag; EmojiBeanUtils fills it from a server FaceDetail.
 */
package com.calsatec.emoji.sdk.bean;

import java.io.Serializable;

/**
 * 表情详情实体 CTNExpressionDetail
 */
public class CTNExpressionDetail implements Serializable {

    /**
     * The owning bag's id; after a download DownloadEmojiUtil deletes every stored detail for this
     * id before inserting the new ones.
     */
    private int faceBagId ;

    private int faceId ;

    private String faceName ;

    /**
     * Position within the bag; DownloadEmojiUtil sorts its source list ascending by this value
     * before converting it.
     */
    private int sequence ;

    /**
     * The dynamic and static variants each have a file name and a picture URL.
     */
    private String dynamicFileName;

    private String dynamicPicUrl ;

    private String staticFileName ;

    private String staticPicUrl ;

    public int getFaceBagId() {
        return faceBagId;
    }

    public void setFaceBagId(int faceBagId) {
        this.faceBagId = faceBagId;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getDynamicFileName() {
        return dynamicFileName;
    }

    public void setDynamicFileName(String dynamicFileName) {
        this.dynamicFileName = dynamicFileName;
    }

    public String getDynamicPicUrl() {
        return dynamicPicUrl;
    }

    public void setDynamicPicUrl(String dynamicPicUrl) {
        this.dynamicPicUrl = dynamicPicUrl;
    }

    public String getStaticFileName() {
        return staticFileName;
    }

    public void setStaticFileName(String staticFileName) {
        this.staticFileName = staticFileName;
    }

    public String getStaticPicUrl() {
        return staticPicUrl;
    }

    public void setStaticPicUrl(String staticPicUrl) {
        this.staticPicUrl = staticPicUrl;
    }
}
